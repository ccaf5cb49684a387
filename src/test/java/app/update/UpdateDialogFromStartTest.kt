package app.update

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.brivofen.ProgramRun
import com.brivofen.VpnApplication
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The update dialog from the program's start: the stand-in's app version (9.9.0, newer than the
 * build's) opens Home's update dialog, and its "update now" button opens the store link the
 * stand-in gave.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
// The start test's sandbox: the app's native library loads into one class loader per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UpdateDialogFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    @Test
    fun newerVersionOnTheServerOpensTheUpdateDialogOnHome() {
        // The device's browser, which takes the store's https link.
        val browser = ComponentName("com.android.browser", "com.android.browser.BrowserActivity")
        shadowOf(program.context.packageManager).addActivityIfNotPresent(browser)
        shadowOf(program.context.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        program.start().toHome()
        program.waitUntil("update dialog") {
            program.nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
                .takeIf { "Id update available" in it }
        }
        assertTrue("GET /app/android/version" in program.backend.requests)
        program.click("id_button_update_now")
        val opened = program.waitUntil("the store link opened") {
            generateSequence { shadowOf(program.activity.get()).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
        }
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://store.example/brivofen-vpn", opened.dataString)
    }
}
