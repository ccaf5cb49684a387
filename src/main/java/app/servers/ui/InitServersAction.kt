package app.servers.ui

import servers.Server

/**
 * The onEach step of ServerInitializer's pipeline: hands each loaded server list to
 * [ServersViewModel.initServers]. A null list means nothing is stored yet and is passed over.
 */
internal class InitServersAction(private val viewModel: ServersViewModel) : suspend (List<Server>?) -> Unit {

    override suspend fun invoke(servers: List<Server>?) {
        if (servers != null) {
            viewModel.initServers(servers)
        }
    }
}
