/*
 * Receives the result of one app-open load request and writes it into the AppOpenAdHolder. On
 * success the holder gets the ad, its wall-clock load time and a paid-event hook; on failure its
 * ad is cleared. Both paths reset owner.isLoading and then pass the outcome to the plain callback.
 * That callback has no active-state guard and is invoked once per load callback.
 */
package app.ads2

import valderia.ValdeRia
import valderia.AdType
import android.os.SystemClock
import com.google.android.gms.ads.OnPaidEventListener
import formatting.ResultHelper
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import app.logging.AdLogger
import app.logging.LogCategory
import app.logging.LogSource

class AppOpenLoadListener(
    private val owner: AppOpenAdHolder,
    private val startTime: Long,
    private val placementKey: String,
    private val continuation: (Boolean) -> Unit
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {

        owner.appOpenAd = null
        owner.isLoading = false
        val elapsed = SystemClock.elapsedRealtime() - startTime
        AdLogger.logEvent(
            LogCategory.OPEN_APP,
            "Load Failed",
            placementKey,
            "❌",
            adapterClassName = null,
            source = LogSource.Google,
            message = "${error.message} • time=${ResultHelper.formatDuration(elapsed)}"
        )
        continuation.invoke( false)
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        owner.appOpenAd = ad
        // Wall-clock millis, unlike the elapsedRealtime values used for the logged durations.
        owner.loadTime = System.currentTimeMillis()
        ad.onPaidEventListener =
            OnPaidEventListener { paid -> owner.handlePaidEvent(ad, paid) }
        val elapsed = SystemClock.elapsedRealtime() - startTime
        AdLogger.logEvent(
            LogCategory.OPEN_APP,
            "Load Success",
            placementKey,
            "✅",
            source = LogSource.Google,
            adapterClassName = ad.responseInfo.mediationAdapterClassName,
            message = "time=${ResultHelper.formatDuration(elapsed)}"
        )
        ValdeRia.recordLoaded(AdType.OPEN_APP, placementKey)

        // Reset only after the ad is stored, so the callback below sees a holder that is idle and
        // already holds the ad.
        owner.isLoading = false
        continuation.invoke(true)
    }
}
