package debug.panel

import android.content.Context
import android.content.Intent
import android.net.Uri
import backend.BackendServer
import com.brivofen.MainActivity
import com.brivofen.ProgramRun
import com.brivofen.VpnApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The debug panel (and the next start's fetches) from the program's start: the debug panel's deep
 * link (as its notification sends it) opens the panel; the API and Telegraph domains a user types
 * there and saves point the program at a second stand-in, which alone gets the requests of the next
 * start (geolocation, account, popups), and Home shows the place that stand-in gave.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
// The start test's sandbox: the app's native library loads into one class loader per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DebugPanelFromStartTest {
    private val program = ProgramRun()

    /** The stand-in the panel points the program at. */
    private val other = BackendServer().start()

    @After
    fun stop() {
        program.stop()
        other.stop()
    }

    @Test
    fun deepLinkOpensThePanelWhoseSavedDomainTakesTheNextRequests() {
        program.start(
            Intent(Intent.ACTION_VIEW, Uri.parse("brivofen://screennavigation/debugpanel"), program.context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        program.waitForText("Debug Panel")
        program.clickText("Custom")
        program.type("Base api domain (static)", other.baseUrl)
        program.type("Telegraph host", other.baseUrl)
        program.clickText("Apply")
        program.idle(1500)
        val saved = program.context.getSharedPreferences("APP_SCOPE", Context.MODE_PRIVATE)
        assertEquals("CUSTOM", saved.getString("EnvironmentProvider.KEY_ENVIRONMENT", null))
        assertEquals(other.baseUrl, saved.getString("UrlProvider.KEY_URL", null))

        // The user opens the program again: the splash runs, through the policy consent, to Home.
        program.reopen().toHome()
        program.waitForText("Frankfurt, Germany")
        assertTrue(program.backend.requests.toString(), program.backend.requests.isEmpty())
        assertTrue(other.requests.toString(), "GET /ip" in other.requests && "GET /frontend/popups/v2/android.json" in other.requests)
    }
}
