package globalconfig

import android.app.Application
import app.data.vpn.VpnGlobalConfigDao
import app.settings.SettingsStore
import app.vpn.AppPreset
import app.vpn.Geolocation
import app.vpn.VpnGlobalConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import vpnconfig.GeolocationPersistent
import vpnconfig.VpnGlobalConfigPersistent

/**
 * The VPN library's global config (app name, preset, premium flag, exclusions, check URLs), read
 * from the stored vpn_global_config row; null while none is stored. The host writes it: the splash
 * sets up the app's part ([setupConfigurator]) and then the user's part ([updateConfig]: geolocation,
 * premium flag, excluded apps, token).
 */
class GlobalConfigProvider(private val dao: VpnGlobalConfigDao) : KoinComponent {

    @Suppress("UNCHECKED_CAST")
    fun getGlobalConfig(): Flow<VpnGlobalConfig?> =
        (dao.observeGlobalConfig() as Flow<VpnGlobalConfigPersistent?>).map { persistent ->
            persistent?.let {
                VpnGlobalConfig(
                    appName = it.appName,
                    url = it.url,
                    creepy = it.creepy,
                    versionName = it.versionName,
                    connectionConfigRoute = it.connectionConfigRoute,
                    v2rayCheckConnectionUrl = it.v2rayCheckConnectionUrl,
                    v2rayCheckConnectionUrlDup = it.v2rayCheckConnectionUrlDup,
                    geolocation = it.geolocation?.let { geo ->
                        Geolocation(geo.ip, geo.isoCode, geo.country, geo.isProtected, geo.city)
                    },
                    token = it.tokenFlow,
                    exclusions = it.exclusions,
                    isPremium = it.isPremium,
                    appPreset = it.appPreset
                )
            }
        }

    /** The stored config as the host reads it; emits again after each write. */
    fun observeConfig(): Flow<VpnGlobalConfig?> = getGlobalConfig()

    /** Stores [config] in place of the one stored before (the single row, id 1). */
    suspend fun updateConfig(config: VpnGlobalConfig) {
        withContext(Dispatchers.IO) {
            // Despite its name, the DAO's deleteGlobalConfig is its INSERT OR REPLACE of the row.
            dao.deleteGlobalConfig(config.toPersistent())
        }
    }

    /**
     * Writes the app's part of the config: its name, the API URL, the version name, the connection
     * config route and the V2Ray check URLs, taken from the running app (the Application and the
     * [SettingsStore] Koin holds). The user's part of a stored config (geolocation, token, excluded
     * apps, premium flag) is kept; on a first start it is empty until the splash saves it.
     */
    suspend fun setupConfigurator() {
        val application: Application = get()
        val settings: SettingsStore = get()
        val apiUrl = settings.apiUrl
        val appName = application.applicationInfo.loadLabel(application.packageManager).toString()
        val stored = getGlobalConfig().first()
        val config = stored?.copy(
            appName = appName,
            url = apiUrl,
            versionName = settings.appConfig.appVersion,
            connectionConfigRoute = apiUrl + CONNECTION_CONFIG_PATH,
            v2rayCheckConnectionUrl = V2RAY_CHECK_CONNECTION_URL,
            v2rayCheckConnectionUrlDup = V2RAY_CHECK_CONNECTION_URL_DUP,
        ) ?: VpnGlobalConfig(
            appName = appName,
            url = apiUrl,
            // No key is handed to the library: nothing in it decrypts with this one.
            creepy = "",
            versionName = settings.appConfig.appVersion,
            connectionConfigRoute = apiUrl + CONNECTION_CONFIG_PATH,
            v2rayCheckConnectionUrl = V2RAY_CHECK_CONNECTION_URL,
            v2rayCheckConnectionUrlDup = V2RAY_CHECK_CONNECTION_URL_DUP,
            geolocation = null,
            token = null,
            exclusions = null,
            isPremium = false,
            appPreset = APP_PRESET
        )
        updateConfig(config)
    }

    private fun VpnGlobalConfig.toPersistent() = VpnGlobalConfigPersistent(
        id = CONFIG_ID,
        appName = appName,
        url = url,
        creepy = creepy,
        versionName = versionName,
        connectionConfigRoute = connectionConfigRoute,
        v2rayCheckConnectionUrl = v2rayCheckConnectionUrl,
        v2rayCheckConnectionUrlDup = v2rayCheckConnectionUrlDup,
        geolocation = geolocation?.let { GeolocationPersistent(it.ip, it.isoCode, it.country, it.isProtected, it.city) },
        tokenFlow = token,
        exclusions = exclusions,
        isPremium = isPremium,
        appPreset = appPreset
    )

    private companion object {
        /** The row the library reads (SELECT ... WHERE id = 1). */
        const val CONFIG_ID = 1

        /** The API path ServerLoader asks for a node's connection config, under the API URL. */
        const val CONNECTION_CONFIG_PATH = "vpn/connection-config"

        /** The URLs the V2Ray tunnel probes to tell that the connection carries traffic. */
        const val V2RAY_CHECK_CONNECTION_URL = "https://www.gstatic.com/generate_204"
        const val V2RAY_CHECK_CONNECTION_URL_DUP = "https://www.google.com/generate_204"

        /** The preset of this app: its tunnel notification shows the action buttons. */
        val APP_PRESET = AppPreset.Planet
    }
}
