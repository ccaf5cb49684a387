package app.server.dao

import app.compose.util.AppComposeUtils
import app.server.ServerPersistent

class ServerSaveContinuation(
    private val repository: ServerDaoImpl,
    private val server: ServerPersistent,
) {

    /**
     * Holds repository and server for one suspended AppComposeUtils.saveServer call.
     */
    suspend operator fun invoke() {
        AppComposeUtils.saveServer(repository, server)
    }
}
