package app.remoteconfig

import app.geo2.ContentMode
import app.geolocation.GeolocationRepository
import app.prefs.AppPreferences
import config.AppConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.datetime.Clock
import org.json.JSONObject
import java.util.ArrayList

class RemoteConfig(
    appConfig: AppConfig,
    val connectionState: GeolocationRepository,
    val configValues: ConfigFetcher,
    val clock: Clock,
    val prefs: AppPreferences,
) {
    val configJson = lazy(LazyThreadSafetyMode.NONE, ConfigJsonHolder(appConfig, this))

    // Remote values are ignored in this mode
    fun getActiveConfig(): ConfigFetcher? {
        // In offline mode every remote getter falls back to its bundled or false default.
        if (connectionState.getLastKnownTimeZone() == ContentMode.BY) return null
        // Without Firebase set up there are no remote values: the defaults apply the same way.
        if (!configValues.isAvailable) return null
        return configValues
    }

    /**
     * The active remote config, read when the flow is collected: null in offline mode or while
     * Firebase is not set up, like [getActiveConfig].
     */
    fun configFlow(): Flow<ConfigFetcher?> = flow { emit(getActiveConfig()) }

    fun getXhttpsFingerprints(): ArrayList<String> {
        // The bundled value must be a String under this key, otherwise the cast throws.
        val default = (configJson.value as Map<*, *>)["xhttps_fingerprints"] as String
        val remote = getActiveConfig()
            ?.getString("xhttps_fingerprints")
            ?.takeIf { it.isNotBlank() }
        // A blank remote string counts as absent, so the bundled JSON is used instead.
        val json = remote ?: default
        val list = ArrayList<String>()
        // Only the object's values are kept, in key order. Malformed JSON throws JSONException.
        JSONObject(json).run {
            keys().forEach { list.add(getString(it)) }
        }
        list.toString()
        return list
    }

    fun getRuDomain(): String? =
        getActiveConfig()?.getString("ru_domain")?.takeIf { it.isNotEmpty() }

    fun isFingerprintModifyRuEnabled(): Boolean =
        getActiveConfig()?.getBoolean("fingerprintModifyRuEnable") ?: false

    fun isFingerprintModifyArEnabled(): Boolean =
        getActiveConfig()?.getBoolean("fingerprintModifyArEnable") ?: false

    fun isOctetsRuChangeEnabled(): Boolean =
        getActiveConfig()?.getBoolean("changeOctetsRu") ?: false

    fun getLongValue(key: String, defaultValue: Long, getClock: () -> Long): Long {
        // When remote config is switched off in preferences, defaultValue is returned and getClock
        // is never called.
        if (!prefs.prefs.getBoolean("AdvertParamsProvider.KEY_USE_REMOTE_CONFIG", true)) return defaultValue
        var clock = getClock()
        val config = getActiveConfig()
        if (config != null) {
            // Activated value first, then the defaults, then 0
            val resolved = config.remoteConfig.getLong(key)
            // Only a positive remote value replaces the supplied one
            if (resolved > 0L) {
                clock = resolved
            }
        }
        return clock
    }
}
