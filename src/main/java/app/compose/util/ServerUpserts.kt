package app.compose.util

import androidx.room.util.appendPlaceholders
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import app.server.dao.ServerDaoImpl
import app.server.ServerEntity

// Upserts every server in its own transaction, then removes the rows whose id is not in the list
suspend fun deleteServersNotIn(m: ServerDaoImpl, scope: ArrayList<ServerEntity>) {
    // Each upsert commits on its own. If one fails partway, the earlier servers stay
    // written and the delete below never runs.
    for (server in scope) {
        performInTransactionSuspending(m.database) { upsertServer(m, server) }
    }
    // The ids are bound in list order to the 1-based placeholders that appendPlaceholders
    // writes, one for each id.
    val ids = scope.map { it.id }
    val sb = StringBuilder()
    sb.append("DELETE FROM server WHERE id NOT IN (")
    appendPlaceholders(sb, ids.size)
    sb.append(")")
    val sql = sb.toString()
    // The delete runs after every upsert, so rows for the listed ids already exist when
    // everything outside the list is removed.
    performSuspending(m.database, false, true) { connection ->
        val statement = connection.prepare(sql)
        try {
            var argIndex = 1
            for (id in ids) {
                statement.bindLong(argIndex, id.toLong())
                argIndex++
            }
            statement.step()
        } finally {
            statement.close()
        }
    }
}

// Inserts the server and falls back to an update when the insert reports a conflict (-1)
suspend fun upsertServer(dao: ServerDaoImpl, server: ServerEntity) {
    val rowId = performSuspending(dao.database, false, true) { connection ->
        dao.insertServerRow(connection, server)
    }
    // A result of -1 means the insert did not add a row, so the existing row with this id
    // is updated with the new values instead.
    if (rowId == -1L) {
        val id = server.id
        val isFavorite = server.isFavorite
        val isAvailable = server.isAvailable
        val name = server.name
        val isActive = server.isActive
        val host = server.host
        val country = server.country
        val load = server.load
        val isPremium = server.isPremium
        // All fields are passed to the update, so the stored row is fully overwritten,
        // including isFavorite and isAvailable.
        performSuspending(dao.database, false, true) { connection ->
            dao.updateServerRow(connection, name, isActive, host, country, load, isPremium, isFavorite, isAvailable, id)
        }
    }
}
