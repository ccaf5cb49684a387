/*
 * Drives a BannerAdController from the events of one banner view. Load results set isLoaded and
 * stateFlow, and a successful load starts a coroutine on controller.scope that waits for an
 * impression. The handle of that coroutine lives in controller.initResult, and both a failure and
 * an impression cancel it. As a result, Timeout is published only when five seconds pass with no
 * impression. loadStartTime holds the moment the load finished, and onAdImpression measures the
 * impression delay from it.
 */
package app.ads2

import valderia.ValdeRia
import valderia.AdStatus
import valderia.AdType
import android.os.SystemClock
import formatting.ResultHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.launch
import app.logging.AdLogger
import app.logging.LogCategory
import app.logging.LogSource

/**
 * Listens for banner ad lifecycle events and logs/records timing metrics.
 */
class BannerAdListener(
    private val controller: BannerAdController,
    private val loadStartTime: AtomicLong,
    private val startTime: Long,
    private val placementKey: String,
    private val adView: AdManagerAdView,
) : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        controller.initResult?.cancel()
        controller.initResult = null
        controller.isLoaded = false

        val message = error.message
        // Only the no-fill code maps to NoFill; every other load error becomes Failed.
        val status = if (error.code == AdRequest.ERROR_CODE_NO_FILL)
            AdStatus.NoFill else AdStatus.Failed
        controller.stateFlow.value = status

        val elapsed = SystemClock.elapsedRealtime() - startTime
        AdLogger.logEvent(
            category = LogCategory.BANNER,
            action = "Load Failed",
            adName = placementKey,
            status = "❌",
            adapterClassName = null,
            source = LogSource.Google,
            message = "$message • time=${ResultHelper.formatDuration(elapsed)}"
        )
    }

    /**
     * An impression leaves stateFlow at Loaded; it only stops the pending timeout check and logs.
     */
    override fun onAdImpression() {
        controller.initResult?.cancel()
        controller.initResult = null

        // E.g. loaded at 3_000 and impression at 3_800 gives 800 ms. If no load time was stored,
        // startTime is the base.
        val baseTime = loadStartTime.get().takeIf { it > 0 } ?: startTime
        val elapsed = SystemClock.elapsedRealtime() - baseTime
        AdLogger.logEvent(
            category = LogCategory.BANNER,
            action = "Impression",
            adName = placementKey,
            status = "📺",
            adapterClassName = adView.responseInfo?.mediationAdapterClassName,
            source = LogSource.Google,
            message = "impression time=${ResultHelper.formatDuration(elapsed)}"
        )
        ValdeRia.recordShown(AdType.BANNER, placementKey)
    }

    override fun onAdLoaded() {
        controller.isLoaded = true
        controller.stateFlow.value = AdStatus.Loaded

        loadStartTime.set(SystemClock.elapsedRealtime())
        val elapsed = loadStartTime.get() - startTime
        AdLogger.logEvent(
            category = LogCategory.BANNER,
            action = "Load Success",
            adName = placementKey,
            adapterClassName = adView.responseInfo?.mediationAdapterClassName,
            status = "✅",
            source = LogSource.Google,
            message = "time=${ResultHelper.formatDuration(elapsed)}"
        )
        ValdeRia.recordLoaded(AdType.BANNER, placementKey)

        // Cancelling the previous check keeps at most one timeout pending when the same view loads
        // again.
        controller.initResult?.cancel()

        controller.initResult = controller.scope.launch {
            bannerImpressionCheck(placementKey,adView, controller)
        }
    }
}
