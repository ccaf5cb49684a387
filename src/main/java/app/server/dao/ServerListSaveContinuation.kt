package app.server.dao

import app.compose.util.AppComposeUtils

class ServerListSaveContinuation(
    private val repository: ServerDaoImpl,
    private val ids: ArrayList<Int>,
) {

    /**
     * Holds repository and ids for one suspended AppComposeUtils.deleteServersNotIn call.
     */
    suspend operator fun invoke() {
        AppComposeUtils.deleteServersNotIn(repository, ids)
    }
}
