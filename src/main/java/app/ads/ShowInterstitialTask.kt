/*
 * Shows an interstitial through the coordinator's selected ad source with the given network, unit
 * ID and format, logs the Boolean result, and returns false when showing throws.
 */
package app.ads

import app.logging.AdLogger
import app.logging.LogCategory
import app.logging.LogLevel

internal class ShowInterstitialTask(
    private val manager: AdShowCoordinator,
    private val adNetwork: String,
    private val adUnitId: String,
    private val adFormat: String
) {

    suspend operator fun invoke() = runCatching {
        // also logs the show result without changing what the block returns.
        manager.selectAdSource().showInterstitial(adNetwork, adUnitId, adFormat).also {
            AdLogger.log(
                category = LogCategory.INTERSTITIAL,
                message = "├─ Show result: $it",
                logLevel = LogLevel.Minor
            )
        }
    }
        .onFailure { throwable ->
            AdLogger.log(
                category = LogCategory.INTERSTITIAL,
                message = "❌ Failed to show: ${throwable.message}",
                logLevel = LogLevel.Minor
            )
        }
        .getOrDefault(false)
}
