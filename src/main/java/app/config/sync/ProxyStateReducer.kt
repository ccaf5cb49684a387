/*
 * Maps one ProxyScreenState to the next, with the change chosen by mode when the reducer is built.
 * Each changing branch returns a copy() of the input. Mode 3 and the default branch read values
 * from the view model's store rather than from the argument s.
 */
package app.config.sync


import com.brivofen.R
import app.util2.AppUtils
import app.viewmodel.main.BaseViewModel

class ProxyStateReducer(
    private val viewModel: SettingsViewModel,
    private val mode: Int
) : Function1<ProxyScreenState, ProxyScreenState> {
    override fun invoke(s: ProxyScreenState): ProxyScreenState {
        when (this.mode) {
            0 -> {
                val currentState = s
                // Mode 0: each fingerprint is cast to String, so any other element type throws;
                // the list then goes through AppUtils.toNdList.
                val fingerprints = this.viewModel.fingerprintSource.getFingerprints()
                val values = fingerprints.map { it as String }
                return currentState.copy(fingerprints = AppUtils.toNdList(values))
            }
            1 -> {
                val currentState = s
                // Mode 1: if no config matches selectedConfigId, or parsing returns null, the
                // state comes back unchanged.
                val currentConfig = currentState.configs.find { config ->
                    config.id == currentState.selectedConfigId
                }
                return if (currentConfig != null) {
                    val credentials = this.viewModel.configParser.parse(currentConfig.config)
                    if (credentials != null) {
                        // The parsed pair holds the username first and the password second, but
                        // SelectedConfig takes the password before the username.
                        val username = credentials.first as String
                        val password = credentials.second as String
                        currentState.copy(setUsernamePasswordVisibilityWithId = app.config.sync.SelectedConfig(currentConfig.id, currentConfig.name, password, username))
                    } else {
                        currentState
                    }
                } else {
                    currentState
                }
            }
            2 -> {
                val currentState = s
                // Mode 2 sets the loading flag, with its message taken from a string resource.
                val message = this.viewModel.context.getString(R.string.tw_screen2_update_button)
                return currentState.copy(isInitialLoading = true, loadingMessage = message)
            }
            3 -> {
                val currentState = s
                val fingerprints = this.viewModel.store.stateFlow.value.state.fingerprints
                val currentFingerprint = this.viewModel.store.stateFlow.value.state.currentFingerprint
                return currentState.copy(currentFingerprint = BaseViewModel.nextFingerprint(currentFingerprint, fingerprints))
            }
            else -> {
                val currentState = s
                val currentEvent = this.viewModel.store.stateFlow.value.state.connectionEvent
                // Default: the event becomes an EmptyState that keeps the current event's config,
                // and isConnecting is cleared.
                return currentState.copy(connectionEvent = EmptyState(currentEvent.getConfig()), isConnecting = false)
            }
        }
    }
}
