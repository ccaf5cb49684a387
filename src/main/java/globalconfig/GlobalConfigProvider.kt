package globalconfig

import app.data.vpn.VpnGlobalConfigDao
import app.vpn.Geolocation
import app.vpn.VpnGlobalConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import vpnconfig.VpnGlobalConfigPersistent

/**
 * The VPN library's global config (app name, preset, premium flag, exclusions, check URLs), read
 * from the stored vpn_global_config row; null while none is stored.
 */
class GlobalConfigProvider(private val dao: VpnGlobalConfigDao) {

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
}
