package app.remoteconfig

import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's Firebase Remote Config. Its first use starts a fetch and activation of the remote
 * values; until one has been activated (or when Firebase cannot reach its servers) the getters
 * give the in-app defaults set on it, then Firebase's static defaults ("" and false).
 */
class ConfigFetcher {

    /**
     * False when Firebase is not set up in this process (no default FirebaseApp): then
     * [remoteConfig] cannot be used and the callers keep to their in-app defaults and local
     * overrides.
     */
    val isAvailable: Boolean
        get() = runCatching { FirebaseApp.getInstance() }.isSuccess

    val remoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance().also { it.fetchAndActivate() }
    }

    fun getString(key: String): String = remoteConfig.getString(key)

    fun getBoolean(key: String): Boolean = remoteConfig.getBoolean(key)
}
