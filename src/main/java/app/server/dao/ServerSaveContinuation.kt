/*
 * A suspending callback that, when invoked, passes its stored repository and server to
 * AppComposeUtils.saveServer.
 */
package app.server.dao

import app.compose.util.AppComposeUtils
import app.server.ServerPersistent

class ServerSaveContinuation(
    private val repository: ServerDaoImpl,
    private val server: ServerPersistent,
) : suspend () -> Unit {

    override suspend fun invoke() {
        AppComposeUtils.saveServer(repository, server)
    }
}
