/*
 * Handles the result of one interstitial load request. A loaded ad is stored in
 * InterstitialAdHolder with its paid events routed to owner.handlePaidEvent, while a failure
 * clears the holder's ad. Each path logs the elapsed load time and then resumes the suspended
 * caller with true or false.
 */
package app.ads2

import valderia.ValdeRia
import valderia.AdType
import android.os.SystemClock
import formatting.ResultHelper
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.logging.AdLogger
import app.logging.LogCategory
import app.logging.LogSource

class InterstitialLoadListener(
    private val owner: InterstitialAdHolder,
    private val startTime: Long,
    private val placementKey: String,
    private val continuation: CancellableContinuation<Boolean>
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {

        owner.interstitialAd = null
        val elapsed = SystemClock.elapsedRealtime() - startTime
        AdLogger.logEvent(
            LogCategory.INTERSTITIAL,
            "Load Failed",
            placementKey,
            "❌ Failed",
            adapterClassName = null,
            source = LogSource.Google,
            message = "${error.message} • time=${ResultHelper.formatDuration(elapsed)}"
        )
        // Skips resuming a caller that is no longer waiting.
        if (continuation.isActive) continuation.resume(false)
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        // Stored before the isActive check, so a caller cancelled while waiting still leaves the
        // ad in the holder.
        owner.interstitialAd = ad
        // The listener captures this ad, so each paid event is reported together with the instance
        // that produced it.
        ad.onPaidEventListener =
            OnPaidEventListener { paid -> owner.handlePaidEvent(ad, paid) }
        val elapsed = SystemClock.elapsedRealtime() - startTime
        AdLogger.logEvent(
            LogCategory.INTERSTITIAL,
            "Load Success",
            placementKey,
            "✅ Loaded",
            source = LogSource.Google,
            adapterClassName = ad.responseInfo.mediationAdapterClassName,
            message = "time=${ResultHelper.formatDuration(elapsed)}"
        )
        ValdeRia.recordLoaded(AdType.INTERSTITIAL, placementKey)
        if (continuation.isActive) continuation.resume(true)
    }
}
