/*
 * Completes the consent-then-initialize sequence once the Mobile Ads SDK reports that
 * initialization has finished. It turns off do-not-track through ConsentManager and logs three
 * durations. These are the total since startTime, the consent phase passed in as consentDuration,
 * and the SDK start since mobileAdsStartTime. It then resumes the waiting coroutine.
 */
package app.ads2

import android.os.SystemClock
import formatting.ResultHelper
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CancellableContinuation
import app.logging.AdLogger
import app.logging.LogCategory
import app.logging.LogSource

class ConsentInitListener(
    private val host: ConsentManager,
    private val startTime: Long,
    private val mobileAdsStartTime: Long,
    private val consentInfo: BooleanRef,
    private val consentDuration: Long,
    private val continuation: CancellableContinuation<Boolean>
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(it: InitializationStatus) {
        ConsentManager.disableDoNotTrack(host)
        val totalElapsed = SystemClock.elapsedRealtime() - startTime
        val mobileAdsTime = SystemClock.elapsedRealtime() - mobileAdsStartTime

        AdLogger.logEvent(
            category = LogCategory.INIT,
            action = "Init Complete",
            adName = "-",
            status = "✅",
            adapterClassName = null,
            source = LogSource.Google,
            message = """
                Finish
                 • formShown=${consentInfo.element}
                 • total=${ResultHelper.formatDuration(totalElapsed)}
                 • consent=${ResultHelper.formatDuration(consentDuration)}
                 • mobileAds=${ResultHelper.formatDuration(mobileAdsTime)}
            """.trimIndent()
        )
        // The result is the BooleanRef's value read at this point, so any write to it before
        // initialization finishes is reflected. The isActive check skips a caller that was
        // cancelled or already resumed.
        if (continuation.isActive) continuation.resume(consentInfo.element)
    }
}
