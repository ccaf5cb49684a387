/*
 * Bridges the full-screen callbacks of one app-open ad to a suspended caller that waits for a
 * Boolean: true once the ad is dismissed, false if it fails to show. onAdShowedFullScreenContent
 * stores the show moment in the shared showStartTime. The dismissal handler later reads that value
 * to measure how long the ad stayed on screen. Both terminal callbacks clear owner.appOpenAd and
 * log their timing through AdLogger.
 */
package app.ads2

import valderia.ValdeRia
import valderia.AdType
import android.os.SystemClock
import formatting.ResultHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.logging.AdLogger
import app.logging.LogCategory
import app.logging.LogSource

class AppOpenContentListener(
    private val showStartTime: AtomicLong,
    private val startTime: Long,
    private val placementKey: String,
    private val appOpenAd: AppOpenAd,
    private val owner: AppOpenAdHolder,
    private val continuation: CancellableContinuation<Boolean>
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // Cleared before the active check, so the holder drops the ad even when the waiting
        // coroutine was already cancelled or resumed.
        owner.appOpenAd = null
        if (continuation.isActive) {
            // Zero means the shown callback never stored a time, so startTime is used instead.
            // E.g. startTime 10_000, shown at 12_000 and dismissed at 20_000 gives a showTime of
            // 8_000 ms.
            val start = showStartTime.get().takeIf { it > 0 } ?: startTime
            val elapsed = SystemClock.elapsedRealtime() - start
            AdLogger.logEvent(
                LogCategory.OPEN_APP,
                "Dismissed",
                placementKey,
                "✅",
                source = LogSource.Google,
                adapterClassName = appOpenAd.responseInfo?.mediationAdapterClassName,
                message = "showTime=${ResultHelper.formatDuration(elapsed)}"
            )
            continuation.resume(true)
        }
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        owner.appOpenAd = null
        if (continuation.isActive) {
            val elapsed = SystemClock.elapsedRealtime() - startTime
            AdLogger.logEvent(
                LogCategory.OPEN_APP,
                "Show Failed",
                placementKey,
                "❌",
                source = LogSource.Google,
                adapterClassName = appOpenAd.responseInfo?.mediationAdapterClassName,
                message = "${error.message} • time=${ResultHelper.formatDuration(elapsed)}"
            )
            continuation.resume(false)
        }
    }

    override fun onAdShowedFullScreenContent() {
        // Showing does not resume the continuation; the caller stays suspended until dismissal or
        // a show failure.
        val start = SystemClock.elapsedRealtime().also { showStartTime.set(it) }
        val elapsed = start - startTime
        AdLogger.logEvent(
            LogCategory.OPEN_APP,
            "Shown",
            placementKey,
            "🎬",
            source = LogSource.Google,
            adapterClassName = appOpenAd.responseInfo?.mediationAdapterClassName,
            message = "sownTime=${ResultHelper.formatDuration(elapsed)}"
        )
        ValdeRia.recordShown(AdType.OPEN_APP, placementKey)

    }
}
