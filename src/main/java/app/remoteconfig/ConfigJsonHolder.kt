package app.remoteconfig

import config.AppConfig

/**
 * Builds the in-app defaults of the remote config keys and hands them to Firebase as its
 * defaults, so a key the server has not delivered reads as the value here.
 */
class ConfigJsonHolder(
    private val appConfig: AppConfig,
    private val owner: RemoteConfig,
) : () -> Map<String, Any> {

    override fun invoke(): Map<String, Any> {
        val defaults: Map<String, Any> = mapOf(
            // Values of this JSON object are the TLS fingerprints to pick from, in key order.
            "xhttps_fingerprints" to
                "{\"1\":\"chrome\",\"2\":\"firefox\",\"3\":\"safari\",\"4\":\"ios\",\"5\":\"android\",\"6\":\"edge\"}",
            // Empty means no RU domain is configured; callers fall back to their own.
            "ru_domain" to "",
            "fingerprintModifyRuEnable" to false,
            "fingerprintModifyArEnable" to false,
            "changeOctetsRu" to false,
            "changeOctetsAr" to false,
            "ads_open_app_daily_limit" to 3L,
            "ads_cd_after_open_app_sec" to 300L,
            "ads_cd_after_interstitial_sec" to 300L,
            "update_info_ru" to "",
            "popup_info_ru" to "",
        )
        // Without Firebase set up the defaults stay here; the getters read them from this map.
        if (owner.configValues.isAvailable) owner.configValues.remoteConfig.setDefaultsAsync(defaults)
        return defaults
    }
}
