package app.flow3

import app.geo2.ContentMode
import kotlinx.coroutines.flow.FlowCollector

class ListSelectionCollector(private val upstream: FlowCollector<Server?>, private val remote: Boolean, private val handler: ServersRepositoryImpl, private val kind: ContentMode?, private val tag: String?) : FlowCollector<List<Server>> {
    override suspend fun emit(value: List<Server>) {
        // When remote, the emitted list is ignored and handler chooses instead.
        val server = if (remote) {
            handler.fetchSelectedServer(kind, tag)
        }else when (kind) {
            // OnePort and TwoPort both use the recommended pick; other modes, including null, use
            // auto.
            ContentMode.OnePort -> handler.findRecommendedServer(value)
            ContentMode.TwoPort -> handler.findRecommendedServer(value)
            else -> handler.findAutoServer(value)
        }

        upstream.emit(server)
    }
}
