package widget

import app.home.ConnectionState
import app.vpn.VpnEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * What the home-screen widget shows: the VPN library's last status and the connection state the
 * home screen last mapped it to. The home screen's view model writes both; each is null until
 * the first write.
 */
class WidgetStore {

    private val _status = MutableStateFlow<VpnEvent?>(null)
    val status: StateFlow<VpnEvent?> = _status.asStateFlow()

    private val _state = MutableStateFlow<ConnectionState?>(null)
    val state: StateFlow<ConnectionState?> = _state.asStateFlow()

    /** Stores the raw status of the VPN library. */
    fun updateStatus(status: VpnEvent) {
        _status.value = status
    }

    /** Stores the connection state shown on the home screen. */
    fun updateState(state: ConnectionState) {
        _state.value = state
    }
}
