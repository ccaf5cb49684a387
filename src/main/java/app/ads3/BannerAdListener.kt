/*
 * Translates banner view events into controller state, logs and revenue reports for one ad unit.
 * Each load result sets isLoaded and publishes an AdStatus on the controller's flow, and a
 * successful load also stores its time in the shared loadedAt. Impressions measure time from that
 * load, or from the request if no load time exists, record the show with ValdeRia and forward
 * positive revenue from the impression payload to AdjustState. Click and app-switch callbacks are
 * only logged.
 */
package app.ads3

import valderia.ValdeRia
import valderia.AdStatus
import valderia.AdType
import android.os.SystemClock
import analytics.AdjustState
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import app.logging.AdLogger
import app.logging.LogCategory.BANNER
import app.logging.LogSource.Yandex
import org.json.JSONObject
import formatting.ResultHelper
import java.util.concurrent.atomic.AtomicLong

class BannerAdListener(
    private val state: YandexBannerController,
    private val loadedAt: AtomicLong,
    private val adUnitId: String,
    private val adView: BannerAdView,
    private val requestStart: Long,
) : BannerAdEventListener {

    override fun onAdFailedToLoad(error: AdRequestError) {
        state.isLoaded = false

        // Error code 4 is the only one reported as NoFill; every other code becomes Failed.
        val status = if (error.code == 4) AdStatus.NoFill else AdStatus.Failed

        // isLoaded is set before the status is published, so a collector reacting to this status
        // reads the matching isLoaded value.
        state._flow.value = status

        val message = buildString {
            append("${error.code}: ${error.description}")
            // Example: request at 2000 ms and failure at 2450 ms gives load time=450 ms.
            append(" • load time=${ResultHelper.formatDuration(SystemClock.elapsedRealtime() - requestStart)}")
        }

        AdLogger.logEvent(
            BANNER,
            "Load Failed",
            adUnitId,
            "❌ Failed",
            adapterClassName = null,
            message = message,
            source = Yandex
        )
    }

    override fun onAdLoaded() {
        state.isLoaded = true
        state._flow.value = AdStatus.Loaded

        // Stored here so that onImpression measures from the load rather than from the request.
        loadedAt.set(SystemClock.elapsedRealtime())

        // The adView.info text is logged in the adapter slot of the event.
        val info = adView.info.toString()
        val message = "load time=${ResultHelper.formatDuration(loadedAt.get() - requestStart)}"

        AdLogger.logEvent(
            BANNER,
            "Load Success",
            adUnitId,
            "✅ Loaded",
            adapterClassName = info,
            message = message,
            source = Yandex
        )

        ValdeRia.recordLoaded(AdType.BANNER, adUnitId)
    }

    override fun onImpression(impressionData: ImpressionData?) {
        val shownAt = SystemClock.elapsedRealtime()

        // Example: request at 2000, loaded at 2600 and impression at 3100 gives 500 ms; if
        // loadedAt is still 0, the same impression reads 1100 ms.
        val baseline = loadedAt.get().takeIf { it > 0 } ?: requestStart

        val elapsed = shownAt - baseline

        val info = adView.info.toString()
        val message = "first impression after ${ResultHelper.formatDuration(elapsed)}"

        AdLogger.logEvent(
            BANNER,
            "Impression",
            adUnitId,
            "📺",
            adapterClassName = info,
            message = message,
            source = Yandex,
        )

        ValdeRia.recordShown(AdType.BANNER, adUnitId)

        impressionData?.let { data ->
            try {
                // Invalid JSON throws and is caught below, so a bad payload only logs a warning.
                val json = JSONObject(data.rawData)

                val revenue = json.optDouble("revenue", 0.0)
                val currency = json.optString("currency", "")
                val networkName = json.optString("network.name", "")

                // Missing revenue reads as 0.0 and is skipped. Positive revenue is sent as a
                // single revenue-to-currency map entry with the network name, which is an empty
                // string when the key is absent.
                if (revenue > 0) {
                    AdjustState.trackAdRevenue("publisher_sdk", networkName, mapOf(revenue to currency))
                    AdLogger.debug(BANNER, Yandex, "\uD83D\uDCB0 Revenue: $revenue $currency from $networkName")
                }
            } catch (e: Exception) {
                AdLogger.warn(
                    category = BANNER,
                    source = Yandex,
                    message = "Failed to parse revenue"
                )
            }
        }
    }

    override fun onAdClicked() {
        AdLogger.debug(BANNER, Yandex, "🖱 Clicked")
    }

    override fun onLeftApplication() {
        AdLogger.debug(BANNER, Yandex, "↗ Left app")
    }

    override fun onReturnedToApplication() {
        AdLogger.debug(BANNER, Yandex, "↩ Returned to app")
    }
}
