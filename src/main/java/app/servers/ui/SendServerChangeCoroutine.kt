package app.servers.ui

import app.viewmodel.main.BackWithArgumentCommand

/**
 * Selects the server in the data source first, then navigates back with the pair ("change_server",
 * true).
 */
internal suspend fun sendServerChange(viewModel: ServersViewModel, serverId: Int) {
    viewModel.favouritesRepository.dataSource.selectServer(serverId)
    val result = Pair("change_server", true)
    viewModel.navigate(BackWithArgumentCommand(result))
}
