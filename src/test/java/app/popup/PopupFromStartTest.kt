package app.popup

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.brivofen.ProgramRun
import com.brivofen.VpnApplication
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The popups from the program's start: a blocking popup that the stand-in's popup list puts first,
 * for every country ("DF") and audience, holds the splash after the policy consent with its English
 * text, and Home does not open; its button opens the popup's link, and the program keeps the id of
 * the popup it showed. Once the list no longer has it, the next start goes on to Home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
// The start test's sandbox: the app's native library loads into one class loader per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
class PopupFromStartTest {
    private val program = ProgramRun()

    /**
     * The splash's logo loops forever while the popup holds it; as Compose's test rule does, the
     * windows' recomposers end infinite animations (under Robolectric their frames never let the
     * main thread idle).
     */
    private val before = WindowRecomposerPolicy.getAndSetFactory { view ->
        view.createLifecycleAwareWindowRecomposer(object : InfiniteAnimationPolicy {
            override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException("infinite animation")
        })
    }

    @After
    fun stop() {
        WindowRecomposerPolicy.setFactory(before)
        program.stop()
    }

    @Test
    fun blockingPopupOfTheStandInHoldsTheSplashAndOpensItsLink() {
        val browser = ComponentName("com.android.browser", "com.android.browser.BrowserActivity")
        shadowOf(program.context.packageManager).addActivityIfNotPresent(browser)
        shadowOf(program.context.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        fun translation(title: String) = buildJsonObject {
            put("title", title)
            put("description", "The service is paused for maintenance.")
            put("action_name", "Details")
            put("action_link", "https://status.example/maintenance")
        }
        program.backend.popups.add(0, buildJsonObject {
            put("id", "maintenance"); put("popup_id", 2); put("popup_type", 1); put("display_type", 1); put("type", 0)
            put("country", "DF"); put("lifetime", 86400); put("publish_at", 1700000000); put("expired_at", 2000000000)
            putJsonObject("translate") { put("en", translation("Maintenance")); put("ru", translation("Техработы")) }
        })

        program.start()
        program.click("id_consent_agree_button")
        program.waitForText("Maintenance")
        program.waitForText("The service is paused for maintenance.")
        program.idle(1000)
        assertNull(program.node("id_home_view_label_status"))
        assertEquals("maintenance", program.context.getSharedPreferences("APP_SCOPE", Context.MODE_PRIVATE)
            .getString("PopupFeatureApi.KEY_POPUP_ID", null))
        program.clickText("Details")
        val opened = program.waitUntil("the popup's link opened") {
            generateSequence { shadowOf(program.activity.get()).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
        }
        assertEquals("https://status.example/maintenance", opened.dataString)

        program.backend.popups.removeAt(0)
        program.restart()
        program.waitFor("id_home_view_label_status")
    }
}
