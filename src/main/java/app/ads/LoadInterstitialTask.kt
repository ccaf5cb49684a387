/*
 * Loads an app-open ad through the coordinator's selected ad source and suspends until
 * AdLoadCallback resumes the continuation. It then logs the Boolean outcome and returns it, or
 * false on any exception.
 */
package app.ads

import valderia.AdNetwork
import kotlinx.coroutines.suspendCancellableCoroutine
import app.logging.AdLogger
import app.logging.LogCategory
import app.logging.LogLevel

internal class LoadInterstitialTask(private val manager: AdShowCoordinator) {

    suspend operator fun invoke(): Boolean = runCatching {
        // The callback holds the continuation, so if it never resumes, this call stays suspended
        // until the coroutine is cancelled.
        suspendCancellableCoroutine { cancellableContinuation ->
            val adManager = manager.selectAdSource()
            val isYandex =
                manager.preferences.getString("AdvertisementRepositoryImpl.KEY_AD_NETWORK") == AdNetwork.Yandex.key
            val adUnitId = if (isYandex ) {
                manager.adConfig.yandexOpenAppAdUnitId
            } else {
                manager.adConfig.openAppAdUnitId
            }

            adManager.loadAppOpen(adUnitId, AdLoadCallback(cancellableContinuation))
        }
    }
        .onFailure { AdLogger.log(LogCategory.OPEN_APP, message = "❌ Load error: ${it.message}", logLevel = LogLevel.Major) }
        .onSuccess{ AdLogger.log(
            category = LogCategory.OPEN_APP,
            message = "✅ Load finished: $it",
            logLevel = LogLevel.Minor
        ) }
        .getOrDefault(false)
}
