package app.server.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.server.ServerPersistent
import app.server.ServerSelectionState
import kotlinx.serialization.json.Json

/**
 * Insert adapter of selected_server: the selection replaces the stored row with the same id. The
 * server goes into `connected` as JSON, the auto-connect flag into `last_used_server`, as
 * SelectedServerQuery reads them back.
 */
class SelectedServerInsertAdapter : EntityInsertAdapter<ServerSelectionState>() {

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `selected_server` (`id`,`connected`,`last_used_server`) VALUES (?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: ServerSelectionState) {
        statement.bindLong(1, entity.version.toLong())
        statement.bindText(2, Json.encodeToString(ServerPersistent.serializer(), entity.lastUsedServer))
        statement.bindLong(3, if (entity.autoConnect) 1L else 0L)
    }
}
