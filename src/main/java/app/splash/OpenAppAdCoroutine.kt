/*
 * Waits out the open-app ad cooldown on the splash screen. Unless skipLoad is set, it reads the
 * cooldown from config and suspends on the ads repository for that long.
 */
package app.splash

import valderia.AdNetwork

internal class OpenAppAdCoroutine(
    private val adViewModel: SplashViewModel,
    private val skipLoad: Boolean
) {
    suspend operator fun invoke() {
        if (skipLoad) return
        SplashViewModel.log("🔷 [AdFlow] ⏳ Loading OpenAppAd...")
        val integration = adViewModel.appConfigStore
        // The as Long cast throws when the value under this key is null or not a Long.
        val defaultDelay = integration.configJson.value["ads_cd_after_open_app_sec"] as Long
        // The configured cooldown is only looked up when the selected ad network is not Yandex
        val delay = if (integration.prefs.getString("AdvertisementRepositoryImpl.KEY_AD_NETWORK") != AdNetwork.Yandex.key) {
            integration.getLongValue("ads_cd_after_open_app_sec", defaultDelay) { defaultDelay }
        } else {
            defaultDelay
        }
        adViewModel.adsConsentManager.adsInteractor.adsRepository.awaitDelay(delay)

        SplashViewModel.log("🔷 [AdFlow] ✅ OpenAppAd loaded (if conditions passed)")
    }
}
