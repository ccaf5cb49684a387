package sessiondb

import app.data.vpn.VpnConfigDao
import app.data.vpn.VpnConfigDaoImpl
import com.vpnlib.persistent.VpnLibraryDatabase
import kotlinx.coroutines.flow.Flow
import storage.SessionStore
import vpnconfig.VpnConfigPersistent

/** [SessionStore] over vpn_config of the VPN library database, through [VpnConfigDao]. */
class RoomSessionStore(database: VpnLibraryDatabase) : SessionStore {
    private val dao: VpnConfigDao = VpnConfigDaoImpl(database)

    @Suppress("UNCHECKED_CAST")
    override fun observeConfig(): Flow<VpnConfigPersistent?> = dao.observeConfig() as Flow<VpnConfigPersistent?>

    /** Blocks until written. VpnConfigDao.deleteConfig writes the row (INSERT OR REPLACE). */
    override fun saveConfig(config: VpnConfigPersistent) {
        dao.deleteConfig(config)
    }
}
