/*
 * Checks a config's name against the other configs from the remote store. On a clash it only sets
 * a name warning in the view model's state; otherwise it saves the config and navigates home.
 */
package app.configs.rename


import com.brivofen.R
import app.connection.ConnectionConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import app.viewmodel.main.HomeRoute
import app.viewmodel.state.ConfigLoaded

class RenameLoadLambda(
    private val viewModel: RenameViewModel,
    private val config: ConnectionConfig,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val remote = viewModel.configStore.remote.observeConfigs().firstOrNull()
        // Excluding the config's own id lets it keep its current name. A null first emission
        // yields no names, so saving goes ahead.
        val names = remote?.filter { it.id != config.id }?.map { it.name } ?: emptyList()
        // Another config already uses this name
        if (names.contains(config.name)) {
            val flow = viewModel.state
            // Retries until compareAndSet wins, so concurrent state changes are re-read rather
            // than overwritten.
            while (true) {
                val state = flow.value
                val next = state.value()!!.copy(nameWarning = R.string.config_name_unique)
                if (flow.compareAndSet(state, ConfigLoaded(next))) {
                    return
                }
            }
        }
        viewModel.configStore.saveProfile(config)
        viewModel.navigate(HomeRoute)
    }
}
