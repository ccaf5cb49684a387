package listeners

import android.os.SystemClock
import app.ads3.AdLoadRegistry
import app.logging.AdLogger
import app.logging.LogCategory.INTERSTITIAL
import app.logging.LogSource.Yandex
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import formatting.ResultHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import valderia.AdType
import valderia.ValdeRia

/**
 * Load result of one Yandex interstitial unit. A loaded ad waits in the registry's pendingLoads
 * until it is shown; either way the unit's load claim in loadedAdUnits is released, and the
 * continuation is resumed with whether the ad loaded.
 */
class InterstitialLoadListener(
    private val requestStart: Long,
    private val registry: AdLoadRegistry,
    private val continuation: CancellableContinuation<Boolean>,
    private val adUnitId: String,
) : InterstitialAdLoadListener {

    override fun onAdLoaded(ad: InterstitialAd) {
        registry.pendingLoads[adUnitId] = ad
        registry.loadedAdUnits.remove(adUnitId)

        AdLogger.logEvent(
            INTERSTITIAL,
            "Load Success",
            adUnitId,
            "✅ Loaded",
            source = Yandex,
            message = "load time=${ResultHelper.formatDuration(SystemClock.elapsedRealtime() - requestStart)}"
        )
        ValdeRia.recordLoaded(AdType.INTERSTITIAL, adUnitId)

        if (continuation.isActive) continuation.resume(true)
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        registry.loadedAdUnits.remove(adUnitId)

        AdLogger.logEvent(
            INTERSTITIAL,
            "Load Failed",
            adUnitId,
            "❌ Failed",
            source = Yandex,
            message = "${error.code}: ${error.description} • load time=${ResultHelper.formatDuration(SystemClock.elapsedRealtime() - requestStart)}"
        )

        if (continuation.isActive) continuation.resume(false)
    }
}
