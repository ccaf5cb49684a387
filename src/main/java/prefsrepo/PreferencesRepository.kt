package prefsrepo

import app.data.vpn.VpnGlobalConfigDao
import vpnconfig.VpnGlobalConfigPersistent

/** The VPN library's stored global config (vpn_global_config), written through [dao]. */
class PreferencesRepository(val dao: VpnGlobalConfigDao) {

    /** Stores [config] in place of the one stored before (the DAO's delete is an INSERT OR REPLACE). */
    fun saveGlobalConfig(config: VpnGlobalConfigPersistent) {
        dao.deleteGlobalConfig(config)
    }
}
