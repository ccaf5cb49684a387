/*
 * Two Compose tests with no view model: each sets its content directly, counts callback calls in a
 * local var and checks texts and test tags. The second keeps the connection state in a
 * MutableState outside the content, so changing it recomposes SelectorsSection and the same tree
 * is checked in both states.
 */
package app.guide

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.connection.ConnectionConfig
import app.home.ConnectionState
import app.home.Protocol
import app.home.components.SelectorsSection
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import com.brivofen.withHostActivity
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The config guide shows its steps (how to add an own config) and its continue button closes
 * it. The home selectors offer "change IP" while connected.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigGuideTest {

    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = withHostActivity(compose)

    @Test
    fun guideShowsTheStepsAndContinueCloses() {
        // A counter rather than a flag makes a doubled onClose call fail the assertion.
        var closed = 0
        compose.setContent { ConfigGuideContent(onClose = { closed++ }) }

        compose.onNodeWithText("Copy your configuration").assertExists()
        compose.onNodeWithText("Add it to the app").assertExists()
        compose.onNodeWithTag("id_guide_config_step_text_0").assertExists()

        compose.onNodeWithTag("id_guide_button_continue").performClick()
        // Lets the click's work finish before the plain assertion on the counter.
        compose.waitForIdle()
        assertEquals(1, closed)
    }

    @Test
    fun selectorsOfferChangeIpWhileConnected() {
        var changeIpClicks = 0
        // Held outside setContent so the test can switch it at the end, which makes
        // SelectorsSection recompose.
        val state = mutableStateOf(ConnectionState.Connected)
        compose.setContent {
            SelectorsSection(
                modifier = Modifier,
                contentPadding = PaddingValues(),
                selectedServer = mutableStateOf(ConnectionConfig(1L, "My server", "vless://x", false, true)),
                connectionState = state,
                isPremium = mutableStateOf(false),
                removeAds = {},
                changeIp = { changeIpClicks++ },
                connectionClick = {},
                onSelectServerClick = {},
                protocols = persistentListOf(Protocol("IKEv2", true), Protocol("OpenVPN", false)),
                onProtocolSelected = {},
                city = mutableStateOf("Berlin"),
            )
        }

        // The name comes from the ConnectionConfig's second argument, and Disconnect is the button
        // text while Connected.
        compose.onNodeWithText("My server").assertExists()
        compose.onNodeWithText("Disconnect").assertExists()
        compose.onNodeWithTag("id_button_change_ip").performClick()
        compose.waitForIdle()
        assertEquals(1, changeIpClicks)

        // Disconnected, a free user is offered to remove ads instead.
        state.value = ConnectionState.Disconnected
        compose.waitForIdle()
        compose.onNodeWithTag("id_button_change_ip").assertDoesNotExist()
        compose.onNodeWithText("Remove ads").assertExists()
        // Still one, so switching the state fired no extra changeIp call.
        assertTrue(changeIpClicks == 1)
    }
}
