/*
 * Hands both store operations to a VpnStatsDaoImpl built once on the given database, so the
 * observed statistics emit again after each saveStats.
 */
package connectiondb

import app.stats.VpnStatsEntity
import com.vpnlib.persistent.VpnLibraryDatabase
import connectionlogstore.ConnectionLogStore
import kotlinx.coroutines.flow.Flow

/** [ConnectionLogStore] over vpn_stats of the VPN library database. */
class RoomConnectionLogStore(database: VpnLibraryDatabase) : ConnectionLogStore {
    private val dao = VpnStatsDaoImpl(database)

    override fun observeStats(): Flow<VpnStatsEntity?> = dao.observeStats()

    override suspend fun saveStats(stats: VpnStatsEntity) {
        dao.saveStats(stats)
    }
}
