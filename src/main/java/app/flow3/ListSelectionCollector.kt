/*
 * Reduces each emitted server list to one selected server and forwards it to upstream. In remote
 * mode the list is ignored and the handler picks by kind and tag; otherwise a static helper picks
 * from the list.
 */
package app.flow3

import app.geo2.ContentMode
import app.server.ServerPersistent
import kotlinx.coroutines.flow.FlowCollector

class ListSelectionCollector(private val upstream: FlowCollector<ServerPersistent?>, private val remote: Boolean, private val handler: ServersRepositoryImpl, private val kind: ContentMode?, private val tag: String?) : FlowCollector<List<ServerPersistent>> {
    override suspend fun emit(value: List<ServerPersistent>) {
        val server = if (remote) {
            handler.fetchSelectedServer(kind, tag)
        }else when (kind) {
            // RU and OM both use the recommended pick; other modes, including null, use
            // auto.
            ContentMode.RU -> ServersRepositoryImpl.findRecommendedServer(value)
            ContentMode.OM -> ServersRepositoryImpl.findRecommendedServer(value)
            else -> ServersRepositoryImpl.findAutoServer(value)
        }

        // Emits exactly once for every list received.
        upstream.emit(server)
    }
}
