package app.settings.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.brivofen.ProgramRun
import com.brivofen.VpnApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Settings opened from Home's protocol row, for a free user: the preferred location picked
 * is kept and shown again when the screen is opened anew; the auto-connect switch is locked and
 * its tap shows the premium sheet.
 */
@RunWith(RobolectricTestRunner::class)
// The program loads its native library once per process: the start tests share one sandbox.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = VpnApplication::class, qualifiers = "w411dp-h914dp")
class SettingsFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    private fun switchOf(node: SemanticsNode): ToggleableState? =
        node.config.getOrNull(SemanticsProperties.ToggleableState) ?: node.children.firstNotNullOfOrNull { switchOf(it) }

    /** The switch states of the last-used and the recommended location rows. */
    private fun locations(): List<ToggleableState?> =
        listOf("id_settings_view_layout_last_used", "id_settings_view_layout_recommended").map { tag ->
            program.node(tag)?.let(::switchOf)
        }

    /** Opens Settings from Home through [control] (the protocol row or the Settings button). */
    private fun openSettings(control: String) {
        program.clickText(control)
        program.waitFor("id_settings_view_root")
    }

    @Test
    fun preferredLocationIsKeptAndAutoConnectIsLockedForAFreeUser() {
        program.start().toHome()
        openSettings("Protocol")
        program.waitUntil("last used selected") { locations().takeIf { it == listOf(ToggleableState.On, ToggleableState.Off) } }

        program.click("id_settings_view_layout_recommended")
        program.waitUntil("recommended selected") { locations().takeIf { it == listOf(ToggleableState.Off, ToggleableState.On) } }

        program.click("id_settings_view_toolbar_view_back")
        program.waitFor("id_home_connect_button")
        openSettings("Settings")
        program.waitUntil("recommended read back") { locations().takeIf { it == listOf(ToggleableState.Off, ToggleableState.On) } }

        val autoConnect = program.nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == "id_settings_view_switcher_autoconnect" }
        autoConnect.first { it.config.getOrNull(SemanticsProperties.ToggleableState) == null }.config[SemanticsActions.OnClick].action!!.invoke()
        program.waitUntil("premium sheet") {
            program.nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "id_premium_features_view_tv_title" }
        }
        assertEquals(ToggleableState.Off, switchOf(program.node("id_settings_view_switcher_autoconnect")!!))
    }
}
