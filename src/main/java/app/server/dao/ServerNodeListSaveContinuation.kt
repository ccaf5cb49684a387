package app.server.dao

import app.helpers.CommonUtils

class ServerNodeListSaveContinuation(
    private val repository: ServerNodeDaoImpl,
    private val nodeIds: ArrayList<Int>,
) {

    suspend operator fun invoke() {
        // Holds repository and nodeIds for one suspended CommonUtils.deleteNodesNotIn call.
        CommonUtils.deleteNodesNotIn(repository, nodeIds)
    }
}
