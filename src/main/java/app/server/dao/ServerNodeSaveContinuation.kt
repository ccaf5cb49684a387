package app.server.dao

import app.helpers.CommonUtils
import app.server.ServerNodePersistent

class ServerNodeSaveContinuation(
    private val repository: ServerNodeDaoImpl,
    private val serverNode: ServerNodePersistent,
) {

    suspend operator fun invoke() {
        // Holds repository and serverNode for one suspended CommonUtils.insertServerNodeIfMissing
        // call.
        CommonUtils.insertServerNodeIfMissing(repository, serverNode)
    }
}
