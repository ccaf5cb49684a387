/*
 * Waits 200 ms, then asks the selected ad source to load interstitials for every given unit ID,
 * logging and printing any exception; it returns the Result rather than a Boolean.
 */
package app.ads

import kotlinx.coroutines.delay
import app.logging.AdLogger
import app.logging.LogCategory

internal class PreloadInterstitialsTask(
    private val manager: AdShowCoordinator,
    private val adUnits: List<String>
) {
    suspend operator fun invoke() = runCatching {
        delay(200)
        val manager = manager.selectAdSource()
        manager.loadInterstitial(adUnits)
    }
        .onFailure { throwable ->
            AdLogger.log(LogCategory.INTERSTITIAL, message = "└─ ❌ Failed to load interstitial ads: ${throwable.message}")
            throwable.printStackTrace()
        }
}
