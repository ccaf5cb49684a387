package app.ads2

import valderia.AdStatus
import com.google.android.gms.ads.admanager.AdManagerAdView
import kotlinx.coroutines.delay
import app.logging.AdLogger
import app.logging.LogCategory
import app.logging.LogSource

/**
 * If no impression is tracked within 5 seconds after load, log a timeout
 * and set the ad state to Timeout.
 */
suspend fun bannerImpressionCheck(
    placementKey:String,
    adView:AdManagerAdView,
    controller:BannerAdController) {
    // Cancellable wait: onAdImpression and onAdFailedToLoad cancel this coroutine, so reaching the
    // next line means no impression arrived within 5 seconds of load.
    delay(5_000L)

    AdLogger.logEvent(
        category = LogCategory.BANNER,
        action = "Render banner failed",
        adName = placementKey,
        status = "❌",
        adapterClassName = adView.responseInfo?.mediationAdapterClassName,
        source = LogSource.Google,
        message = "No Impression tracked after 5 sec after successfully loaded",
    )
    // Overwrites Loaded. This is the only place that sets Timeout.
    controller.stateFlow.value = AdStatus.Timeout
}
