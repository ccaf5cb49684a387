package app.server.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.server.ServerPersistent
import app.server.ServerSelectionState
import kotlinx.serialization.json.Json

/**
 * Reads the stored selection (the flow SelectedServerDaoImpl.getSelected gives): the row with id 1
 * of selected_server, or null while none is stored. The `connected` column holds the server as
 * JSON and `last_used_server` the auto-connect flag.
 */
class SelectedServerQuery : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val statement = (o as SQLiteConnection).prepare("SELECT * FROM selected_server WHERE id = 1")
        try {
            val indices = arrayOf("id", "connected", "last_used_server")
                .map { getColumnIndexOrThrow(statement, it) }
            return if (statement.step()) {
                ServerSelectionState(
                    version = statement.getLong(indices[0]).toInt(),
                    lastUsedServer = Json.decodeFromString(ServerPersistent.serializer(), statement.getText(indices[1])),
                    autoConnect = statement.getLong(indices[2]).toInt() != 0,
                )
            } else {
                null
            }
        } finally {
            statement.close()
        }
    }
}
