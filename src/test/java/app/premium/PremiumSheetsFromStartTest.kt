package app.premium

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
 * The premium sheet for a free user, from the places that open it: a premium server on the
 * servers list and the locked auto-connect switch in Settings. "Continue as free user" closes it
 * and leaves the user where they were; "Get premium" closes it and opens the paywall's offers.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = VpnApplication::class, qualifiers = "w411dp-h914dp")
class PremiumSheetsFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    private fun sheetShows(): Boolean = program.node("id_premium_features_view_tv_title") != null

    /** Opens the sheet through [open]; its free button closes it, then, opened again, it leads to the paywall. */
    private fun sheetClosesThenLeadsToThePaywall(screenTag: String, open: () -> Unit) {
        open()
        program.waitUntil("premium sheet") { sheetShows().takeIf { it } }
        assertEquals(listOf("Continue as free user"), program.textsOf(program.node("id_premium_features_view_button_free")!!))
        program.click("id_premium_features_view_button_free")
        program.waitUntil("sheet closed") { (!sheetShows()).takeIf { it } }
        program.waitFor(screenTag)

        open()
        program.waitUntil("premium sheet again") { sheetShows().takeIf { it } }
        program.click("id_premium_features_view_button_get_premium")
        program.waitUntil("the paywall's offers") {
            program.nodes().count { it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith("id_subscription_item_view_root_") == true }
                .takeIf { it == 3 }
        }
        assertEquals(false, sheetShows())
        program.waitUntil("Home") { program.node("id_home_connect_button") ?: null.also { program.back() } }
    }

    @Test
    fun premiumSheetClosesOrOpensThePaywallFromServersAndSettings() {
        program.start().toHome()
        program.click("id_home_selected_server")
        program.waitForLaidOutText("United States")
        sheetClosesThenLeadsToThePaywall("id_hotspot_view_toolbar_title") { program.clickText("United States") }

        program.clickText("Settings")
        program.waitFor("id_settings_view_root")
        sheetClosesThenLeadsToThePaywall("id_settings_view_root") {
            program.nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == "id_settings_view_switcher_autoconnect" }
                .first { it.config.getOrNull(SemanticsProperties.ToggleableState) == null }
                .config[SemanticsActions.OnClick].action!!.invoke()
        }
    }
}
