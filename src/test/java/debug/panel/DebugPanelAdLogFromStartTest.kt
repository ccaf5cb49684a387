package debug.panel

import android.content.Intent
import android.net.Uri
import com.brivofen.MainActivity
import com.brivofen.ProgramRun
import com.brivofen.VpnApplication
import com.brivofen.feature.debug.panel.presentation.DebugPanelActivity
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The debug panel and its ad log from the program's start: the debug panel's activity, started as
 * the platform starts a declared activity of the app, resolves the panel's dependencies from the
 * app's graph in its onCreate; the panel that the debug notification's deep link opens lists, in
 * its ADLOG tab, the ad events the ad code logged since the start (the network's start after
 * consent).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
// The start test's sandbox: the app's native library loads into one class loader per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DebugPanelAdLogFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    @Test
    fun panelsActivityResolvesItsGraphAndTheAdLogTabListsTheStartsAdEvents() {
        program.start().toHome()

        val intent = Intent().setClassName(program.context, DebugPanelActivity::class.java.name)
        assertNotNull("declared", program.context.packageManager.resolveActivity(intent, 0))
        // Its onCreate resolves them and closes the activity.
        val panel = Robolectric.buildActivity(DebugPanelActivity::class.java, intent).create().get()
        assertTrue((panel.lazyDependencies as Lazy<*>).isInitialized())
        assertTrue(panel.isFinishing)

        // The user taps the debug notification, which opens the panel's deep link.
        program.activity.pause().stop().destroy()
        program.activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("brivofen://screennavigation/debugpanel"), program.context, MainActivity::class.java)
        ).setup()
        program.waitForText("Debug Panel")
        program.clickText("ADLOG")
        program.clickText("Init")
        program.waitUntil("the network's start in the ad log") { program.texts().firstOrNull { "[Google] Init Complete" in it } }
        assertTrue(program.texts().toString(), program.texts().any { it.startsWith("Ads started: true") })
    }
}
