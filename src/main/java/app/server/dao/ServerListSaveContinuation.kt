package app.server.dao

import app.compose.util.AppComposeUtils
import app.server.ServerPersistent

class ServerListSaveContinuation(
    private val repository: ServerDaoImpl,
    private val servers: ArrayList<ServerPersistent>,
) : suspend () -> Unit {

    /**
     * Holds repository and servers for one suspended AppComposeUtils.deleteServersNotIn call.
     */
    override suspend fun invoke() {
        AppComposeUtils.deleteServersNotIn(repository, servers)
    }
}
