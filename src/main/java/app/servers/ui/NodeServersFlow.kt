package app.servers.ui

import app.server.ServerNodePersistent
import app.util4.AppUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import servers.Server

/**
 * Case 14 of [app.exceptions.FlowMapper] (its CaseCollector kind 11), moved into a class of its
 * own: maps each stored node list of a NODE build ([upstream]) to the servers the list shows.
 * Each node is one row, so the row takes the node's own id: that is the id the selection looks a
 * node up by (ServersRepositoryImpl.loadServerById). A null list (nothing stored) stays null.
 */
class NodeServersFlow(val upstream: Flow<List<ServerNodePersistent>?>) : Flow<List<Server>?> {
    override suspend fun collect(collector: FlowCollector<List<Server>?>) {
        upstream.collect { nodes ->
            collector.emit(nodes?.map { AppUtils.toServerInfo(AppUtils.toConfigState(it)).copy(id = it.id) })
        }
    }
}
