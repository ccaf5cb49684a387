/*
 * Fills the rename form state from a loaded connection config: its name, whether it needs a
 * username and password, its saved credentials, and the config itself.
 */
package app.configs.rename

import app.connection.ConnectionConfig
import app.viewmodel.state.ConfigLoaded

class RenameUpdateLambda(
    private val viewModel: RenameViewModel,
) : suspend (ConnectionConfig) -> Unit {
    override suspend fun invoke(config: ConnectionConfig) {
        // Fill the form from the loaded config and its saved credentials
        val hasAuthUserPass = config.config.contains("auth-user-pass", false)
        val savedCredentials = viewModel.configStore.parseCredentials(config.config)
        val flow = viewModel.state
        // Loops until compareAndSet succeeds, keeping concurrent changes; missing credentials
        // become empty strings.
        while (true) {
            val state = flow.value
            val next =
                state.value()!!.copy(
                    name = config.name,
                    hasUserPassword = hasAuthUserPass,
                    username = savedCredentials?.first ?: "",
                    password = savedCredentials?.second ?: "",
                    config = config,
                )
            if (flow.compareAndSet(state, ConfigLoaded(next))) {
                return
            }
        }
    }
}
