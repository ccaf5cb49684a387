/*
 * A suspending callback that returns whatever fetchAndCollect produces for its stored dao and
 * state.
 */
package app.server.dao

import app.server.ServerSelectionState
import app.util2.fetchAndCollect

class ServerSuspendLoader(
    private val dao: SelectedServerDaoImpl,
    private val state: ServerSelectionState,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? = fetchAndCollect(dao, state)
}
