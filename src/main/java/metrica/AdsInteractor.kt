package metrica

import android.app.Application
import android.view.ViewGroup
import app.ads.AdShowCoordinator
import app.ads.bannerLoadLauncher
import app.logging.AdLogger
import app.logging.LogCategory
import app.logging.LogLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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
     * network is ready once its initialize() returns (Google answers false on every path). A start
     * that throws leaves the state not ready. [show] tells whether the splash goes on to the
     * app-open ad; that ad is loaded there ([AdsRepository.awaitDelay]), not here, so the two
     * loads never overlap.
     */
    suspend fun initialize(application: Application, show: Boolean) {
        val started = runCatching { advertisementRepository.selectAdSource().initialize() }
            .onFailure {
                AdLogger.log(LogCategory.INIT, message = "❌ Ads init failed: ${it.message}", logLevel = LogLevel.Major)
            }
            .isSuccess
        AdLogger.log(LogCategory.INIT, message = "Ads started: $started (app-open ad next: $show)", logLevel = LogLevel.Minor)
        state.set(started)
    }

    /** Removes the banner (premium users see no ads); views are touched on the main thread. */
    suspend fun clear() = withContext(Dispatchers.Main) {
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
