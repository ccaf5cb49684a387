package app.remoteconfig

import app.util4.AppUtils
import config.AppConfig
import configcache.ParameterHandler
import mode.AppMode
import org.json.JSONException
import org.json.JSONObject
import prefs.PreferencesStore
import remotevalues.RemoteValues
import state.StateHolder
import timing.Clock
import java.util.ArrayList

class RemoteConfig(
    appConfig: AppConfig,
    val connectionState: StateHolder,
    val configValues: RemoteValues,
    val clock: Clock,
    val prefs: PreferencesStore,
) {
    val configJson = AppUtils.createUnsafeLazy(ConfigJsonHolder(appConfig, this))

    // Remote values are ignored in this mode
    fun getActiveConfig(): RemoteValues? {
        // In offline mode every remote getter falls back to its bundled or false default.
        if (connectionState.current() == AppMode.OFFLINE_MODE_MARKER) return null
        return configValues
    }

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
        if (!prefs.preferences.getBoolean("AdvertParamsProvider.KEY_USE_REMOTE_CONFIG", true)) return defaultValue
        var clock = getClock()
        val config = getActiveConfig()
        if (config != null) {
            val handler = config.remoteConfig.parameterHandler
            val activated = handler.activatedConfigs
            // Activated value first, then the defaults, then 0
            val activatedContainer = activated.getBlocking()
            // A missing or non-numeric key gives null here instead of throwing.
            val activatedValue: Long? = if (activatedContainer != null) {
                try {
                    activatedContainer.configs.getLong(key)
                } catch (e: JSONException) {
                    null
                }
            } else {
                null
            }
            val resolved: Long
            if (activatedValue != null) {
                // Listeners are notified only when the activated value is the one used.
                handler.callListeners(key, activated.getBlocking())
                resolved = activatedValue
            } else {
                val defaultsContainer = handler.defaultConfigs.getBlocking()
                val defaultsValue: Long? = if (defaultsContainer != null) {
                    try {
                        defaultsContainer.configs.getLong(key)
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    null
                }
                if (defaultsValue != null) {
                    resolved = defaultsValue
                } else {
                    ParameterHandler.VALUE_PATTERN
                    resolved = 0L
                }
            }
            // Only a positive remote value replaces the supplied one
            if (resolved > 0L) {
                clock = resolved
            }
        }
        return clock
    }
}
