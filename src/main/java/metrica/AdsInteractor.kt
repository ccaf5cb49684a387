package metrica

import android.app.Application
import android.view.ViewGroup
import app.ads.AdShowCoordinator
import app.ads.bannerLoadLauncher
import app.logging.AdLogger
import app.logging.LogCategory
import app.logging.LogLevel

/**
 * The ads facade the screens use: starts the selected ad network ([initialize]), runs the splash's
 * app-open ad ([adsRepository]) and the home banner, and keeps the shown-ads counters
 * ([advertisementRepository]).
 */
class AdsInteractor(val advertisementRepository: AdShowCoordinator) {

    val adsRepository = AdsRepository(advertisementRepository)

    /** Turns true once the network has started. */
    val state = AdsReadyState()

    @Volatile
    private var tvMode = false

    /**
     * Starts the network stored under the ad network key (Google unless Yandex is stored); the
     * network is ready once its initialize() returns (Google answers false on every path). With
     * [show] set, the first app-open ad starts loading once the network is up. A start that
     * throws leaves the state not ready.
     */
    suspend fun initialize(application: Application, show: Boolean) {
        val started = runCatching { advertisementRepository.selectAdSource().initialize() }
            .onFailure {
                AdLogger.log(LogCategory.INIT, message = "❌ Ads init failed: ${it.message}", logLevel = LogLevel.Major)
            }
            .isSuccess
        state.set(started)
        if (started && show) advertisementRepository.adLoader.load()
    }

    /** Removes the banner (premium users see no ads). */
    fun clear() {
        advertisementRepository.selectAdSource().hideBanner()
    }

    /** On a TV the banner is not loaded. */
    fun setTvMode(isTv: Boolean) {
        tvMode = isTv
    }

    /** Loads (or reattaches) the banner into [viewGroup], sized [width] x [height] dp. */
    suspend fun loadBannerAdv(viewGroup: ViewGroup, width: Int, height: Int) {
        if (tvMode) return
        advertisementRepository.bannerLoadLauncher(viewGroup, width, height)
    }
}
