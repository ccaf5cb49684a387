package app.stats

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The VPN library's connection statistics (vpn_stats): the longest connection so far and how
 * many connections were made.
 */
@Entity(tableName = "vpn_stats")
data class VpnStatsEntity(
    @PrimaryKey val id: Int,
    @ColumnInfo(name = "max_connect_duration") val maxConnectDuration: Long,
    @ColumnInfo(name = "connection_count") val connectionCount: Long
)
