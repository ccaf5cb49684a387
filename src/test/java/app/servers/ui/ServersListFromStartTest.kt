package app.servers.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.brivofen.ProgramRun
import com.brivofen.VpnApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The servers list opened from Home, for a free user: the stand-in's servers by section, a
 * search narrows them (after the code's debounce), a search that matches nothing shows the empty
 * state, and a premium server opens the premium sheet instead of being picked.
 */
@RunWith(RobolectricTestRunner::class)
// The program loads its native library once per process: the start tests share one sandbox.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = VpnApplication::class, qualifiers = "w411dp-h914dp")
class ServersListFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    private fun search(query: String) {
        program.waitFor("id_hotspot_view_search_et").let { field ->
            generateSequence(field) { it.children.firstOrNull() }.first { it.config.getOrNull(SemanticsActions.SetText) != null }
        }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(query))
        program.idle(600)
    }

    private fun serverRows(): List<String> {
        program.layout()
        return program.nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag)?.let { tag -> tag.startsWith("id_hotspot_server_") && tag.endsWith("_title") } == true }
            .flatMap { program.textsOf(it) }
    }

    @Test
    fun searchNarrowsTheListNoMatchIsEmptyAndPremiumOpensTheSheet() {
        program.start().toHome()
        program.click("id_home_selected_server")
        program.waitForLaidOutText("United States")
        assertEquals(listOf("Land rotate", "Germany", "Netherlands", "United States"), serverRows())

        search("nether")
        program.waitUntil("Netherlands alone") { serverRows().takeIf { it == listOf("Netherlands") } }

        search("zz")
        program.waitForLaidOutText("No results")
        assertEquals(emptyList<String>(), serverRows())

        // The close icon clears the query.
        program.click("et_search_close_icon")
        program.waitForLaidOutText("United States")
        program.clickText("United States")
        program.waitUntil("premium sheet") {
            program.nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "id_premium_features_view_tv_title" }
        }
        // Still on the servers list: nothing was picked.
        assertFalse(program.texts().contains("Connect"))
        assertEquals(listOf("Servers"), program.textsOf(program.waitFor("id_hotspot_view_toolbar_title")))
    }
}
