/*
 * Puts a banner ad into viewGroup through either a Google Ad Manager view or a Yandex view,
 * choosing the branch by the network value of selectAdSource: 0 is Google and any other value is
 * Yandex. Both branches first try to reuse the controller's existing view when its unit id,
 * requested dp size and loaded flag all match. Such a view is left in place or moved into
 * viewGroup, and the call logs the reuse and returns. Otherwise the branch picks a fixed ad size
 * from the requested dp and destroys the old view. It records the unit id and requested size on
 * the controller with isLoaded false, attaches the new view and starts loading with a listener
 * that gets the controller, a counter and the start time.
 */
package app.ads

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.ads.OnPaidEventListener

import app.ads2.BannerAdController
import app.ads2.BannerAdListener
import app.ads3.YandexBannerController
import app.ads3.BannerAdListener as YandexBannerListener

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest

import java.util.concurrent.atomic.AtomicLong

import app.logging.AdLogger
import app.logging.LogCategory
import app.logging.LogSource
import formatting.ResultHelper

import valderia.AdNetwork

internal fun bannerLoadCoroutine(
    repository: AdShowCoordinator,
    viewGroup: ViewGroup,
    widthDp: Int,
    heightDp: Int
) {
    val adNetwork = repository.selectAdSource()
    // The unit id follows the stored network preference, not adNetwork.network: only a stored
    // value equal to AdNetwork.Yandex.key picks the Yandex key, and a missing or null value picks
    // the Google key.
    val storedNetwork = repository.preferences.prefs.getString("AdvertisementRepositoryImpl.KEY_AD_NETWORK", "")
    val currentNetwork = (storedNetwork ?: "") == AdNetwork.Yandex.key
    val bannerUnitId = if (currentNetwork) {
        repository.adConfig.yandexBannerKey
    } else {
        repository.adConfig.googleBannerKey
    }
    when (adNetwork.network) {
        0 -> {
            // The cast throws ClassCastException if the selected source's banner is not a
            // BannerAdController.
            val controller = adNetwork.banner as BannerAdController
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // The cache key is the caller's dp request, not the chosen ad size, so (400, 60) and
            // (360, 60) load separately even though both give 320x50.
            val requestedSize = Pair(widthDp, heightDp)
            // A view created below starts with isLoaded false, so until something sets it true a
            // repeated call replaces it rather than reusing it.
            val isCached = controller.adUnitId == bannerUnitId && controller.loadJob == requestedSize &&
                controller.adView != null && controller.isLoaded
            val sameParent = controller.adView?.parent == viewGroup
            if (isCached && sameParent) {
                AdLogger.logEvent(
                    LogCategory.BANNER, "Reuse Cached", bannerUnitId, "\u267b\ufe0f",
                    controller.adView?.responseInfo?.mediationAdapterClassName, LogSource.Google,
                    message = "time=" + ResultHelper.formatDuration(SystemClock.elapsedRealtime() - elapsedRealtime)
                )
                return
            }
            if (isCached && !sameParent) {
                // Move the cached banner from its old parent into the new container.
                (controller.adView?.parent as? ViewGroup)?.removeView(controller.adView)
                // Clearing viewGroup first leaves the banner as its only child.
                viewGroup.removeAllViews()
                viewGroup.addView(controller.adView)
                AdLogger.logEvent(
                    LogCategory.BANNER, "Reuse Cached", bannerUnitId, "\u267b\ufe0f",
                    controller.adView?.responseInfo?.mediationAdapterClassName, LogSource.Google,
                    message = "reattached \u2022 time=" + ResultHelper.formatDuration(SystemClock.elapsedRealtime() - elapsedRealtime)
                )
                return
            }
            val width: Int
            val height: Int
            // Size tiers: widthDp 800 gives 728x90 whatever the height, (400, 300) gives 300x250,
            // and (400, 100) falls through to 320x50.
            if (widthDp >= 728) {
                width = 728
                height = 90
            } else if (widthDp >= 300 && heightDp >= 250) {
                width = 300
                height = 250
            } else {
                width = 320
                height = 50
            }
            val adSize = AdSize.getInlineAdaptiveBannerAdSize(width, height)
            val view = AdManagerAdView(viewGroup.context)
            view.setAdUnitId(bannerUnitId)
            view.setAdSize(adSize)
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            controller.adUnitId = bannerUnitId
            controller.loadJob = requestedSize
            // The old view is destroyed before the reference is replaced; after the next line it
            // could no longer be reached to destroy.
            controller.adView?.destroy()
            controller.adView = view
            controller.isLoaded = false
            viewGroup.removeAllViews()
            viewGroup.addView(view)
            // Each load gets a new counter, handed only to this view's listener.
            val counter = AtomicLong(0L)
            view.setAdListener(BannerAdListener(controller, counter, elapsedRealtime, bannerUnitId, view))
            view.setOnPaidEventListener(OnPaidEventListener { paid -> controller.handlePaidEvent(view, paid) })
            // Listeners are set before loadAd so callbacks from this request reach them.
            view.loadAd(AdManagerAdRequest.Builder().build())
        }
        else -> {
            val controller = adNetwork.banner as YandexBannerController
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val requestedSize = Pair(widthDp, heightDp)
            val isCached = controller.adUnitId == bannerUnitId && controller.bannerSize == requestedSize &&
                controller.adView != null && controller.isLoaded
            val sameParent = controller.adView?.parent == viewGroup
            if (isCached && sameParent) {
                AdLogger.logEvent(
                    LogCategory.BANNER, "Reuse Cached", bannerUnitId, "\u267b\ufe0f",
                    controller.adView?.info?.toString(), LogSource.Yandex,
                    message = "same parent \u2022 time=" + ResultHelper.formatDuration(SystemClock.elapsedRealtime() - elapsedRealtime)
                )
                return
            }
            if (isCached && !sameParent) {
                // Move the cached banner from its old parent into the new container.
                (controller.adView?.parent as? ViewGroup)?.removeView(controller.adView)
                viewGroup.removeAllViews()
                viewGroup.addView(controller.adView)
                AdLogger.logEvent(
                    LogCategory.BANNER, "Reuse Cached", bannerUnitId, "\u267b\ufe0f",
                    controller.adView?.info?.toString(), LogSource.Yandex,
                    message = "reattached to new parent \u2022 time=" +
                        ResultHelper.formatDuration(SystemClock.elapsedRealtime() - elapsedRealtime)
                )
                return
            }
            val width: Int
            val height: Int
            // Yandex adds two tiers: (350, 120) gives 320x100, (310, 60) gives 100x100 because the
            // width is under 320, and (320, 60) gives 320x50.
            if (widthDp >= 728) {
                width = 728
                height = 90
            } else if (widthDp >= 300 && heightDp >= 250) {
                width = 300
                height = 250
            } else if (widthDp >= 320 && heightDp >= 100) {
                width = 320
                height = 100
            } else if (widthDp < 320) {
                width = 100
                height = 100
            } else {
                width = 320
                height = 50
            }
            val adSize = BannerAdSize.inlineSize(viewGroup.context, width, height)
            val view = BannerAdView(viewGroup.context)
            view.setAdSize(adSize)
            view.setAdUnitId(bannerUnitId)
            // As in the Google branch, the old view is destroyed before being replaced, and
            // isLoaded is reset so the new view is not treated as cached.
            controller.adView?.destroy()
            controller.adView = view
            controller.adUnitId = bannerUnitId
            controller.bannerSize = requestedSize
            controller.isLoaded = false
            viewGroup.removeAllViews()
            viewGroup.addView(view)
            val counter = AtomicLong(0L)
            view.setBannerAdEventListener(YandexBannerListener(controller, counter, bannerUnitId, view, elapsedRealtime))
            view.loadAd(AdRequest.Builder().build())
        }
    }
}
