package metrica

import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.ads.PreloadInterstitialsTask

/**
 * What the splash, home and main screens reach the ads and analytics through: the ads facade
 * ([adsInteractor], also [holder], whose state tells when ads are ready), the interstitial
 * preload, and AppMetrica events.
 */
class AppMetricaHolder(val adsInteractor: AdsInteractor) {

    val holder: AdsInteractor
        get() = adsInteractor

    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /** Starts loading the interstitial for the current network's ad unit. */
    fun preloadInterstitial() {
        val coordinator = adsInteractor.advertisementRepository
        scope.launch {
            PreloadInterstitialsTask(coordinator, listOf(coordinator.resolveAdKey()))()
        }
    }

    /** Sends [event] with [params] to AppMetrica. */
    fun report(event: String, params: Map<String, Any?>) {
        AppMetrica.reportEvent(event, params)
    }
}
