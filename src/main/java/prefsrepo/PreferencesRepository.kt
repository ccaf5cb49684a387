package prefsrepo

import app.data.vpn.VpnGlobalConfigDao
import kotlinx.coroutines.flow.Flow
import vpnconfig.VpnGlobalConfigPersistent

/** The VPN library's stored global config (vpn_global_config), read and written through [dao]. */
class PreferencesRepository(val dao: VpnGlobalConfigDao) {

    @Suppress("UNCHECKED_CAST")
    fun observeGlobalConfig(): Flow<VpnGlobalConfigPersistent?> =
        dao.observeGlobalConfig() as Flow<VpnGlobalConfigPersistent?>

    /** Stores [config] in place of the one stored before (the DAO's delete is an INSERT OR REPLACE). */
    fun saveGlobalConfig(config: VpnGlobalConfigPersistent) {
        dao.deleteGlobalConfig(config)
    }
}
