package connectiondb

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import vpnstatus.FrameSpec

/**
 * Reads the single table_connection_status row (id 1), or null when there is none: the query of
 * the flow ConnectionStatusDaoImpl.observeStatus gives.
 */
class ConnectionStatusQuery : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
            // This reads the single row with id 1 and returns null when it is absent.
            // getColumnIndexOrThrow throws if a column is missing, and the finally block closes
            // the statement on every path.
            val statement = (p1 as SQLiteConnection).prepare("SELECT * FROM table_connection_status WHERE id = 1")
            try {
                val columnsIndexes = arrayOf("id", "connection_status", "connection_id", "updated_at", "protocol")
                    .map { getColumnIndexOrThrow(statement, it) }

                return statement.step().let { hasMore ->
                    if (hasMore) {
                        // Integer columns are read as Long and narrowed with toInt. Only protocol
                        // may be NULL.
                        FrameSpec(
                            id = statement.getLong(columnsIndexes[0]).toInt(),
                            status = statement.getLong(columnsIndexes[1]).toInt(),
                            connectionId = statement.getLong(columnsIndexes[2]).toInt(),
                            updatedAt = statement.getLong(columnsIndexes[3]),
                            protocol = if (statement.isNull(columnsIndexes[4])) null
                            else ConnectionStatusDaoImpl.parseProtocol(statement.getText(columnsIndexes[4])),
                        )
                    } else {
                        null
                    }
                }
            } finally {
                statement.close()
            }
    }
}
