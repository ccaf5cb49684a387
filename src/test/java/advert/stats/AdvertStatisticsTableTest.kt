/*
 * Records app-open loads and shows in ValdeRia's shared counters, then renders
 * AdvertStatisticsTable and looks for the type, the key prefix and the counts as node texts.
 */
package advert.stats

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import com.brivofen.withHostActivity
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import valderia.AdType
import valderia.ValdeRia

@RunWith(RobolectricTestRunner::class)
class AdvertStatisticsTableTest {

    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = withHostActivity(compose)

    @Test
    fun showsLoadsAndShowsCountedPerTypeAndKeyPrefix() {
        // Two units sharing their first four characters count in one row.
        ValdeRia.recordLoaded(AdType.OPEN_APP, "R-M-1111-1")
        ValdeRia.recordLoaded(AdType.OPEN_APP, "R-M-1111-2")
        // So the row counts 2 loads and 1 show.
        ValdeRia.recordShown(AdType.OPEN_APP, "R-M-1111-1")

        compose.setContent { AdvertStatisticsTable() }

        // onNodeWithText matches a node's whole text, so each value must be its own text.
        compose.onNodeWithText("OPEN_APP").assertExists()
        compose.onNodeWithText("R-M-").assertExists()
        compose.onNodeWithText("2").assertExists()
        compose.onNodeWithText("1").assertExists()
    }
}
