/*
 * Converts the selected server in the view model state to a config item and asks the view model to
 * load the server list for it.
 */
package app.config.sync

class ServerConfigLoader(
    private val viewModel: SettingsViewModel
) {

    suspend fun load() {
        val state =
            viewModel
                .stateFlow
                .value
                .value

        val selectedServerId =
            state
                .selectedServer
                .toConfigItem()

        viewModel.getServers(
            selectedServerId
        )
    }
}
