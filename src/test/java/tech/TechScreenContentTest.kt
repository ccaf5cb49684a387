package tech

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.viewmodel.state.ContentState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** R29: the controls' catalogue (no route opens it) lays out each control with its literal text. */
@RunWith(RobolectricTestRunner::class)
class TechScreenContentTest {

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
    fun everyControlOfTheCatalogueShows() {
        compose.setContent { TechScreenContent(ContentState(Unit)) {} }

        for (text in listOf("Molecule", "Error State", "Green Button", "Social Button", "Dropdown", "Item Name", "Market Name")) {
            compose.onNodeWithText(text).performScrollTo().assertExists()
        }
        // The drop-down row and the server row both show the server's name.
        assertEquals(2, compose.onAllNodesWithText("Name Country").fetchSemanticsNodes().size)
        // The section title and the menu button's title.
        assertEquals(2, compose.onAllNodesWithText("Custom Menu Button").fetchSemanticsNodes().size)
    }
}
