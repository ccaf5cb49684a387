package connectiondb

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.stats.VpnStatsEntity

/**
 * Reads the single vpn_stats row (id 1), or null when there is none: the query of the flow
 * VpnStatsDaoImpl.observeStats gives.
 */
class VpnStatsQuery : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
            // Reads only the row with id 1 and returns null when that row is absent. The
            // column lookups throw if the table lacks any named column.
            val connection = p1 as SQLiteConnection
            val statement = connection.prepare("SELECT * FROM vpn_stats WHERE id = 1")
            try {
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val maxConnectDurationIndex = getColumnIndexOrThrow(statement, "max_connect_duration")
                val connectionCountIndex = getColumnIndexOrThrow(statement, "connection_count")
                return if (statement.step()) {
                    // id is read as Long and narrowed with toInt, so values beyond Int range
                    // wrap.
                    val id = statement.getLong(idIndex).toInt()
                    val maxConnectDuration = statement.getLong(maxConnectDurationIndex)
                    val connectionCount = statement.getLong(connectionCountIndex)
                    VpnStatsEntity(id, maxConnectDuration, connectionCount)
                } else {
                    null
                }
            } finally {
                // Closing in finally releases the statement even when a column lookup throws.
                statement.close()
            }
    }
}
