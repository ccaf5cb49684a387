package listeners

import android.os.SystemClock
import app.ads3.AppOpenAdManager
import app.logging.AdLogger
import app.logging.LogCategory.OPEN_APP
import app.logging.LogSource.Yandex
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.common.AdRequestError
import formatting.ResultHelper
import valderia.AdType
import valderia.ValdeRia

/**
 * Load result of the Yandex app open ad. A loaded ad is kept on the manager with its wall-clock
 * load time (isAdAvailable measures its age from it); either way the manager's loading flag is
 * cleared before [callback] gets whether the ad loaded.
 */
class YandexAppOpenLoadListener(
    private val requestStart: Long,
    private val manager: AppOpenAdManager,
    private val callback: (Boolean) -> Unit,
    private val adUnitId: String,
) : AppOpenAdLoadListener {

    override fun onAdLoaded(ad: AppOpenAd) {
        manager.ad = ad
        manager.loadedAt = System.currentTimeMillis()
        manager.loading = false

        AdLogger.logEvent(
            OPEN_APP,
            "Load Success",
            adUnitId,
            "✅",
            source = Yandex,
            message = "time=${ResultHelper.formatDuration(SystemClock.elapsedRealtime() - requestStart)}"
        )
        ValdeRia.recordLoaded(AdType.OPEN_APP, adUnitId)

        callback(true)
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        manager.ad = null
        manager.loading = false

        AdLogger.logEvent(
            OPEN_APP,
            "Load Failed",
            adUnitId,
            "❌",
            source = Yandex,
            message = "${error.code}: ${error.description} • time=${ResultHelper.formatDuration(SystemClock.elapsedRealtime() - requestStart)}"
        )

        callback(false)
    }
}
