package app.server.dao

import app.helpers.CommonUtils
import app.server.ServerNodePersistent

class ServerNodeListSaveContinuation(
    private val repository: ServerNodeDaoImpl,
    private val nodeIds: ArrayList<ServerNodePersistent>,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Holds repository and nodeIds for one suspended CommonUtils.deleteNodesNotInBody call.
        CommonUtils.deleteNodesNotInBody(repository, nodeIds)
    }
}
