package app.exceptions.ui

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.brivofen.ProgramRun
import com.brivofen.VpnApplication
import app.wrapper.DelegateHolder
import globalconfig.GlobalConfigProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.koin.core.context.GlobalContext

/**
 * Excluded apps and the all-apps picker, opened from Settings (Home's protocol row),
 * with two apps installed on the device: the picker lists them, its search narrows the list, a
 * tap excludes the app, which the app_exceptions table keeps, and the excluded apps screen lists
 * it. The VPN configuration does not get it while the premium setting is off.
 */
@RunWith(RobolectricTestRunner::class)
// The program loads its native library once per process: the start tests share one sandbox.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = VpnApplication::class, qualifiers = "w411dp-h914dp")
class ExcludedAppsFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    private fun install(packageName: String, label: String) {
        val info = PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                nonLocalizedLabel = label
            }
        }
        shadowOf(program.context.packageManager).installPackage(info)
    }

    private fun search(query: String) {
        program.waitFor("id_all_excluded_apps_search_et").let { field ->
            generateSequence(field) { it.children.firstOrNull() }.first { it.config.getOrNull(SemanticsActions.SetText) != null }
        }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(query))
        program.idle(600)
    }

    /** The app names and their buttons' labels, as the screen lists them. */
    private fun rows(): List<String> {
        program.layout()
        return program.nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
            .filter { it.endsWith(" Demo") || it.startsWith("Entry list preference entries exclude app") }
    }

    @Test
    fun appPickedInTheAllAppsPickerIsExcludedAndStored() {
        install("org.example.maps", "Maps Demo")
        install("org.example.chat", "Chat Demo")
        program.start().toHome()
        program.clickText("Protocol")
        program.click("id_settings_view_button_exclude_apps_set_up")
        program.waitFor("id_excluded_apps_nothing_found")

        program.click("id_settings_view_exclude_add_application")
        program.waitForLaidOutText("Chat Demo")
        assertEquals(listOf("Maps Demo", INCLUDE, "Chat Demo", INCLUDE), rows())
        search("chat")
        program.waitUntil("Chat Demo alone") { rows().takeIf { it == listOf("Chat Demo", INCLUDE) } }
        program.click("id_settings_view_exclude_apps_exclude")
        program.waitUntil("Chat Demo excluded") { rows().takeIf { it == listOf("Chat Demo", EXCLUDE) } }

        val koin = GlobalContext.get()
        val stored = runBlocking {
            withTimeout(10_000) { koin.get<DelegateHolder>().delegate.exceptionsFlow().first { it.isNotEmpty() } }
        }
        assertEquals(listOf("org.example.chat"), stored.map { it.packageName })
        // The VPN configuration gets the excluded apps only while the (premium) setting is on; a
        // free user's stays without them.
        program.idle(500)
        val exclusions = runBlocking { koin.get<GlobalConfigProvider>().getGlobalConfig().first() }!!.exclusions
        assertEquals(true, exclusions.isNullOrEmpty())

        program.click("id_all_excluded_apps_back")
        program.waitForLaidOutText("Chat Demo")
        assertEquals(null, program.node("id_excluded_apps_nothing_found"))
    }

    private companion object {
        const val INCLUDE = "Entry list preference entries exclude app include"
        const val EXCLUDE = "Entry list preference entries exclude app exclude"
    }
}
