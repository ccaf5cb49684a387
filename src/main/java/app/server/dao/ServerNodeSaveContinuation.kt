package app.server.dao

import app.helpers.CommonUtils
import app.server.ServerNodePersistent

class ServerNodeSaveContinuation(
    private val repository: ServerNodeDaoImpl,
    private val serverNode: ServerNodePersistent,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Holds repository and serverNode for one suspended CommonUtils.upsertNode
        // call.
        CommonUtils.upsertNode(repository, serverNode)
    }
}
