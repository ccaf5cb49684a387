/*
 * Reports the end of Mobile Ads initialization to a suspended caller, with variant choosing only
 * the label of the log line. Variant 0 logs mode=granted and any other value logs mode=fallback.
 * Apart from that, the two branches do the same work. Each disables do-not-track via
 * ConsentManager, measures total time since totalStartTime and SDK time since mobileAdsStartTime,
 * logs, and resumes the caller.
 */
package app.ads2

import android.os.SystemClock
import formatting.ResultHelper
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.logging.AdLogger
import app.logging.LogCategory
import app.logging.LogSource

class InitResultListener(
    private val host: ConsentManager,
    private val totalStartTime: Long,
    private val mobileAdsStartTime: Long,
    private val continuation: CancellableContinuation<Boolean>,
    private val variant: Int,
): OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        // Both branches resume with false, so the caller cannot tell them apart from the result;
        // only the log text differs.
        when (variant) {
            0 -> {
                ConsentManager.disableDoNotTrack(host)
                // The two figures come from separate clock reads. E.g. totalStartTime 1_000,
                // mobileAdsStartTime 1_600 and completion at 2_500 log a total of 1_500 ms and
                // mobileAds of 900 ms.
                val totalElapsed = SystemClock.elapsedRealtime() - totalStartTime
                val mobileAdsTime = SystemClock.elapsedRealtime() - mobileAdsStartTime

                AdLogger.logEvent(
                    category = LogCategory.INIT,
                    action = "Init Complete",
                    adName = "-",
                    status = "✅",
                    adapterClassName = null,
                    source = LogSource.Google,
                    message = "mode=granted • total=${ResultHelper.formatDuration(totalElapsed)} • mobileAds=${
                        ResultHelper.formatDuration(
                            mobileAdsTime
                        )
                    }"
                )
                if (continuation.isActive) continuation.resume(false)

            }

            else -> {
                ConsentManager.disableDoNotTrack(host)
                val totalElapsed = SystemClock.elapsedRealtime() - totalStartTime
                val mobileAdsTime = SystemClock.elapsedRealtime() - mobileAdsStartTime

                AdLogger.logEvent(
                    category = LogCategory.INIT,
                    action = "Init Complete",
                    adName = "-",
                    status = "✅",
                    adapterClassName = null,
                    source = LogSource.Google,
                    message = "mode=fallback • total=${ResultHelper.formatDuration(totalElapsed)} • mobileAds=${
                        ResultHelper.formatDuration(
                            mobileAdsTime
                        )
                    }"
                )
                if (continuation.isActive) continuation.resume(false)
            }
        }
    }
}
