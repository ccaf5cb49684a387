/*
 * Follows one interstitial show through its callbacks and resolves a suspended caller with true on
 * dismissal or false on show failure, whichever comes first under the shared shown flag. onAdShown
 * records the show time in showStart, removes the unit from the registry's pendingLoads and
 * reports the show to ValdeRia. When a server name was supplied, it also sends an ad_shown
 * analytics event with the placement. A show failure likewise removes the pending entry.
 * Impressions forward positive revenue to AdjustState, and the listener detaches itself from the
 * ad once the ad closes or fails.
 */
package app.ads3

import valderia.ValdeRia
import valderia.AdType
import app.helpers.CommonUtils
import android.os.SystemClock
import analytics.AdjustState
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.logging.AdLogger
import app.logging.LogCategory.INTERSTITIAL
import app.logging.LogSource.Yandex
import org.json.JSONObject
import formatting.ResultHelper
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class InterstitialAdListener(
    private val registry: AdLoadRegistry,
    private val adUnitId: String,
    private val showStart: AtomicLong,
    private val requestStart: Long,
    private val placement: String,
    private val freeServerName: String,
    private val shown: AtomicBoolean,
    private val continuation: CancellableContinuation<Boolean>,
    private val ad: InterstitialAd,
) : InterstitialAdEventListener {

    override fun onAdClicked() {
        AdLogger.debug(INTERSTITIAL, Yandex, "🖱 Clicked")
    }

    override fun onAdDismissed() {
        // Only the first of dismissal or show failure resumes the caller; a cancelled caller is
        // not resumed but still claims the flag.
        if (shown.compareAndSet(false, true)) {
            if (continuation.isActive) {

                // Zero in showStart means onAdShown never ran, so the duration falls back to the
                // request time. Example: request at 1000, shown at 1200 and dismissed at 9200
                // gives 8000 ms.
                val start = showStart.get().takeIf { it > 0 } ?: requestStart
                val duration = SystemClock.elapsedRealtime() - start

                AdLogger.logEvent(
                    INTERSTITIAL,
                    "Ad Dismissed",
                    adUnitId,
                    "✅ Shown",
                    source = Yandex,
                    message = "shown for ${ResultHelper.formatDuration(duration)}"
                )

                continuation.resume(true)
            }
        }
        // Detaches on every dismissal, whether or not this call resumed the caller.
        ad.setAdEventListener(null)
    }

    override fun onAdFailedToShow(adError: AdError) {
        // Removed before the flag check, so the pending entry goes even when the caller was
        // already resumed; loadedAdUnits keeps the unit.
        registry.pendingLoads.remove(adUnitId)
        if (shown.compareAndSet(false, true)) {
            if (continuation.isActive) {
                // Measured from the request, as no show time exists for a failed show.
                val time = SystemClock.elapsedRealtime() - requestStart
                AdLogger.logEvent(
                    INTERSTITIAL,
                    "Show Failed",
                    adUnitId,
                    "❌ Failed",
                    source = Yandex,
                    message = "${adError.description} • time=${ResultHelper.formatDuration(time)}"
                )
                continuation.resume(false)
            }
        }
        ad.setAdEventListener(null)
    }

    override fun onAdImpression(impressionData: ImpressionData?) {
        AdLogger.debug(INTERSTITIAL, Yandex, "📺 Impression tracked")
        impressionData?.let { data ->
            try {
                val json = JSONObject(data.rawData)

                val revenue = json.optDouble("revenue", 0.0)
                val currency = json.optString("currency", "")
                // The network name comes from network.name, else from ad_network, else the literal
                // yandex. For example, a payload with only ad_network set reports that value.
                val networkName = json.optString("network.name", json.optString("ad_network", "yandex"))

                // Zero or missing revenue is not reported; JSON errors are caught below and only
                // logged.
                if (revenue > 0) {
                    AdjustState.trackAdRevenue("publisher_sdk", networkName, mapOf(revenue to currency))
                    AdLogger.debug(
                        INTERSTITIAL,
                        Yandex,
                        "💰 Revenue: $revenue $currency from $networkName"
                    )
                }
            } catch (e: Exception) {
                AdLogger.warn(
                    category = INTERSTITIAL,
                    source = Yandex,
                    message = "Failed to parse revenue"
                )
            }
        }
    }

    override fun onAdShown() {

        // The unit stops counting as pending once it is on screen; InterstitialPreloadChecker
        // still skips it while it stays in loadedAdUnits.
        registry.pendingLoads.remove(adUnitId)

        val now = SystemClock.elapsedRealtime()

        // onAdDismissed reads this to measure time on screen.
        showStart.set(now)

        AdLogger.logEvent(
            INTERSTITIAL,
            "Shown",
            adUnitId,
            "🎬",
            source = Yandex,
            message = "started after ${ResultHelper.formatDuration(now - requestStart)}"
        )

        ValdeRia.recordShown(AdType.INTERSTITIAL, adUnitId)

        // The ad_shown analytics event is sent only when a server name was supplied; the show log
        // and the ValdeRia record happen regardless.
        if (freeServerName.isEmpty()) return
        CommonUtils.logAnalyticsEvent(
            "ad_shown", mapOf(
                "GaAdPlacement" to placement,
                "GaFreeServerName" to freeServerName
            )
        )
    }
}
