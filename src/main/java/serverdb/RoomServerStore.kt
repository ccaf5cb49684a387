/*
 * Adapts the VPN library database to ServerStore by building its own connection_config DAO over it
 * and forwarding both calls unchanged.
 */
package serverdb

import app.connection.ConnectionConfigEntity
import com.vpnlib.persistent.VpnLibraryDatabase
import kotlinx.coroutines.flow.Flow
import serverstore.ServerStore

/** [ServerStore] over connection_config of the VPN library database. */
class RoomServerStore(database: VpnLibraryDatabase) : ServerStore {
    /**
     * Built once per store, so reads and saves share one DAO and one database, and a save makes
     * the observed flow emit again.
     */
    private val dao = ConnectionConfigDaoImpl(database)

    override fun getSavedConfig(): Flow<ConnectionConfigEntity?> = dao.observeConfig()

    override suspend fun saveConfig(config: ConnectionConfigEntity) {
        dao.saveConfig(config)
    }
}
