package connectionlogstore

import app.stats.VpnStatsEntity
import kotlinx.coroutines.flow.Flow

/** The stored connection statistics (longest connection, number of connections). */
interface ConnectionLogStore {
    /** The stored statistics, or null while none are stored; emits again on every change. */
    fun observeStats(): Flow<VpnStatsEntity?>

    /** Stores [stats] in place of the ones stored before. */
    suspend fun saveStats(stats: VpnStatsEntity)
}
