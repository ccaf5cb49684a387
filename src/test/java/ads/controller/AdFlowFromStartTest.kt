package ads.controller

import com.brivofen.ProgramRun
import com.brivofen.VpnApplication
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import valderia.AdType
import valderia.ValdeRia

/**
 * The ad network's start, the interstitial and the app-open ad from the program's start, for a free
 * user, as the program's ad log tells it: with no network stored, Google is chosen and started once
 * consent is settled (the stand-in needs none); straight after the policy consent the splash asks
 * no app-open ad; once the network is ready the interstitial is preloaded (the stand-in's
 * placeholder loads) and counted. On the next start the splash's app-open step checks its rules and
 * skips, as the user never connected: no app-open ad is loaded or shown, so the statistics count
 * none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
// The start test's sandbox: the app's native library loads into one class loader per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdFlowFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    private fun adLog(tag: String): List<String> = ShadowLog.getLogsForTag("Ads/$tag").map { it.msg }

    private fun waitForLog(tag: String, text: String) =
        program.waitUntil("\"$text\" in the $tag ad log") { adLog(tag).firstOrNull { text in it } }

    @Test
    fun freeUsersNetworkStartsAfterConsentAndTheSplashAndHomeRunTheirAdSteps() {
        program.start().toHome()
        waitForLog("Init", "[Google] Init Complete")
        waitForLog("Init", "Ads started: true (app-open ad next: false)")
        waitForLog("Interstitial", "Outcome: LOAD_TRIGGERED")
        waitForLog("Interstitial", "[Google] Load Success")
        program.waitUntil("the preloaded interstitial counted") { ValdeRia.metricsState.value.metrics.values.firstOrNull { it.type == AdType.INTERSTITIAL && it.loaded == 1 } }
        assertTrue(adLog("OpenApp").isEmpty())

        ShadowLog.clear()
        program.reopen()
        program.waitFor("id_home_view_label_status")
        waitForLog("Init", "Ads started: true (app-open ad next: true)")
        waitForLog("OpenApp", "Open App eligibility check")
        waitForLog("OpenApp", "Outcome: SKIP — no prior connection")
        assertTrue(ValdeRia.metricsState.value.metrics.values.none { it.type == AdType.OPEN_APP })
    }
}
