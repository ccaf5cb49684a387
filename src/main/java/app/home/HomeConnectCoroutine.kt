/*
 * Sets the state to Disconnecting first, then suspends while sending DisconnectAction into
 * vpnActions.
 */
package app.home

import app.vpn.DisconnectAction

class HomeConnectCoroutine(
    private val viewModel: HomeViewModel,
) {

    suspend fun start() {
        viewModel.mapState { copy(connectionState = ConnectionState.Disconnecting) }
        viewModel.vpnActions.send(DisconnectAction)
    }
}
