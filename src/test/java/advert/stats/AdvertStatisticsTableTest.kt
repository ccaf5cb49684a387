package advert.stats

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import valderia.AdType
import valderia.ValdeRia

@RunWith(RobolectricTestRunner::class)
class AdvertStatisticsTableTest {

    private val compose = createComposeRule()

    /** The compose rule hosts its content in a ComponentActivity, which the app's manifest lacks. */
    private val hostActivity = object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            shadowOf(context.packageManager)
                .addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(hostActivity).around(compose)

    @Test
    fun showsLoadsAndShowsCountedPerTypeAndKeyPrefix() {
        // Two units sharing their first four characters count in one row.
        ValdeRia.recordLoaded(AdType.OPEN_APP, "R-M-1111-1")
        ValdeRia.recordLoaded(AdType.OPEN_APP, "R-M-1111-2")
        ValdeRia.recordShown(AdType.OPEN_APP, "R-M-1111-1")

        compose.setContent { AdvertStatisticsTable() }

        compose.onNodeWithText("OPEN_APP").assertExists()
        compose.onNodeWithText("R-M-").assertExists()
        compose.onNodeWithText("2").assertExists()
        compose.onNodeWithText("1").assertExists()
    }
}
