/*
 * Shows an app-open ad through the coordinator's selected ad source, using the Yandex unit ID when
 * the stored network key matches Yandex and the default unit otherwise; any exception yields
 * false.
 */
package app.ads

import valderia.AdNetwork

internal class FetchInterstitialTask(private val manager: AdShowCoordinator) {

    suspend operator fun invoke() = runCatching {
        val adManager = manager.selectAdSource()
        val isYandex =
            manager.preferences.getString("AdvertisementRepositoryImpl.KEY_AD_NETWORK") == AdNetwork.Yandex.key
        val adUnitId =
            if (isYandex) {
                manager.adConfig.yandexOpenAppAdUnitId
            } else {
                manager.adConfig.openAppAdUnitId
            }
        adManager.showAppOpen(adUnitId)
    }
        .onFailure { it.message }
        .getOrDefault(false)
}
