@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util2

import androidx.room.util.performSuspending
import app.server.ServerSelectionState
import app.server.dao.SelectedServerDaoImpl
import kotlinx.coroutines.flow.first

// Stores the state in a transaction, then returns the first value of the selection flow.
suspend fun fetchAndCollect(
    dao: SelectedServerDaoImpl,
    maxEntries: ServerSelectionState): Any? {

    // The insert completes in its own write transaction before the flow is collected, so
    // first() reads after the write.
    performSuspending(dao.__db, false, true) { connection ->
        dao.helper.insert(connection, maxEntries)
    }

    return dao.selected.first()
}
