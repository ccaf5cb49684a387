package metrica

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.ValidationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.ads.PreloadInterstitialsTask
import app.logging.AdLogger
import app.logging.LogCategory
import app.logging.LogLevel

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

    /**
     * Sends [event] with [params] to AppMetrica. Until AppMetrica is activated (with an API key)
     * the SDK refuses events; such an event is dropped.
     */
    fun report(event: String, params: Map<String, Any?>) {
        try {
            AppMetrica.reportEvent(event, params)
        } catch (e: ValidationException) {
            AdLogger.log(LogCategory.INIT, message = "AppMetrica not activated, event dropped: $event", logLevel = LogLevel.Minor)
        }
    }
}
