/*
 * Turns the full-screen events of one interstitial into a single Boolean result for a suspended
 * caller: true on dismissal, false on a failure to show. The shared handled flag makes the two
 * terminal callbacks compete for one resume. Whichever flips it first logs and resumes; later
 * calls only log a warning. Showing records the start time in showStartTime, counts the show
 * through ValdeRia and sends an ad_shown analytics event with the placement and server names.
 */
package app.ads2

import valderia.ValdeRia
import valderia.AdType
import app.helpers.CommonUtils.Companion.logAnalyticsEvent
import android.os.SystemClock
import formatting.ResultHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.logging.AdLogger
import app.logging.LogCategory
import app.logging.LogSource

class InterstitialContentListener(
    private val showStartTime: AtomicLong,
    private val loadTime: Long,
    private val interstitialAd: InterstitialAd,
    private val placementKey: String,
    private val owner: InterstitialAdHolder,
    private val placementName: String,
    private val freeServerName: String,
    private val handled: AtomicBoolean,
    private val continuation: CancellableContinuation<Boolean>
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // Cleared on every call, including ignored duplicates, so the holder drops this ad whether
        // or not the result is delivered.
        owner.interstitialAd = null
        // Only the first callback resumes the continuation; anything else is logged as a duplicate
        if (handled.compareAndSet(false, true) && continuation.isActive) {
            // E.g. loadTime 5_000, shown at 5_400 and dismissed at 15_400 gives a showTime of
            // 10_000 ms. Without a shown callback the value stays 0, and loadTime becomes the
            // base.
            val start = showStartTime.get().takeIf { it > 0 } ?: loadTime
            val elapsed = SystemClock.elapsedRealtime() - start
            AdLogger.logEvent(
                LogCategory.INTERSTITIAL,
                "Dismissed",
                placementKey,
                "✅",
                source = LogSource.Google,
                adapterClassName = interstitialAd.responseInfo.mediationAdapterClassName,
                message = "showTime=${ResultHelper.formatDuration(elapsed)}"
            )
            continuation.resume(true)
            return
        }
        // Also reached when this call won the flag but the continuation was no longer active,
        // since the flag is flipped before isActive is checked.
        AdLogger.warn(
            category = LogCategory.INTERSTITIAL,
            message = "⚠️ Duplicate onAdDismissed ignored (key=$placementKey)",
            source = LogSource.Google
        )
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        owner.interstitialAd = null
        if (handled.compareAndSet(false, true) && continuation.isActive) {
            // Measured from loadTime only; showStartTime is not consulted on the failure path.
            val elapsed = SystemClock.elapsedRealtime() - loadTime
            AdLogger.logEvent(
                LogCategory.INTERSTITIAL,
                "Show Failed",
                placementKey,
                "❌",
                source = LogSource.Google,
                adapterClassName = interstitialAd.responseInfo.mediationAdapterClassName,
                message = "${error.message} • time=${ResultHelper.formatDuration(elapsed)}"
            )
            continuation.resume(false)
            return
        }
        AdLogger.warn(
            category = LogCategory.INTERSTITIAL,
            message = "⚠️ Duplicate onAdFailed ignored (key=$placementKey)",
            source = LogSource.Google
        )
    }

    override fun onAdShowedFullScreenContent() {
        showStartTime.set(SystemClock.elapsedRealtime())
        // E.g. loadTime 5_000 and shown at 5_400 logs start=400 ms.
        val elapsed = showStartTime.get() - loadTime
        AdLogger.logEvent(
            LogCategory.INTERSTITIAL,
            "Shown",
            placementKey,
            "🎬",
            source = LogSource.Google,
            adapterClassName = interstitialAd.responseInfo.mediationAdapterClassName,
            message = "start=${ResultHelper.formatDuration(elapsed)}"
        )
        ValdeRia.recordShown(AdType.INTERSTITIAL, placementKey)
        logAnalyticsEvent(
            "ad_shown",
            mapOf(
                "GaAdPlacement" to placementName,
                "GaFreeServerName" to freeServerName,
            )
        )
    }
}
