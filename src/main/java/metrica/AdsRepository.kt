package metrica

import app.ads.AdShowCoordinator

/**
 * The app-open ad step of the splash: checks the Open App rules with the given cooldown, and when
 * they pass and the ad loaded, shows it (which counts it). Returns when the ad was shown, not
 * loaded, or skipped; the splash then goes on.
 */
class AdsRepository(private val coordinator: AdShowCoordinator) {

    /** True when the app-open ad was shown. */
    suspend fun awaitDelay(cooldownSeconds: Long): Boolean {
        if (!coordinator.shouldShowOpenApp(cooldownSeconds)) return false
        return coordinator.recordAdImpression()
    }
}
