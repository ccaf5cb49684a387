package tech

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import app.viewmodel.state.ContentState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import com.brivofen.withHostActivity
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The controls' catalogue (no route opens it) lays out each control with its literal text. */
@RunWith(RobolectricTestRunner::class)
class TechScreenContentTest {

    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = withHostActivity(compose)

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
