package connectiondb

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.stats.VpnStatsEntity
import dorvetor.MultiEntityInsertAdapter
import kotlinx.coroutines.flow.Flow

/**
 * Room-backed access to vpn_stats of the VPN library database (a single row of connection
 * statistics), in the form Room 2.7 generates.
 */
public class VpnStatsDaoImpl(
    __db: RoomDatabase,
) {
    private val __db: RoomDatabase

    /** INSERT OR REPLACE into vpn_stats (kind 1 of the shared insert adapter). */
    public val insertAdapter: EntityInsertAdapter<Any>

    init {
        this.__db = __db
        this.insertAdapter = MultiEntityInsertAdapter(1)
    }

    /** The stored statistics; emits again after any write to vpn_stats. */
    @Suppress("UNCHECKED_CAST")
    public fun observeStats(): Flow<VpnStatsEntity?> =
        createFlow(__db, false, arrayOf("vpn_stats"), VpnStatsQuery()) as Flow<VpnStatsEntity?>

    /** Stores [stats], replacing the row of its id. */
    public suspend fun saveStats(stats: VpnStatsEntity): Unit = performSuspending(__db, false, true) { _connection ->
        insertAdapter.insert(_connection, stats)
    }
}
