/*
 * Requests a disconnect, then rereads the connection state once a second until it is
 * DisconnectedState; the loop has no timeout of its own.
 */
package app.passwordreset

import app.vpn.DisconnectAction
import app.vpn.DisconnectedState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

suspend fun pollResetStatus(viewModel: ResetPasswordViewModel) {
    viewModel.publishSource.source.performAction(DisconnectAction.instance)
    var state = viewModel.publishSource.connectionFlow().first()
    while (state !is DisconnectedState) {
        delay(1_000)
        state = viewModel.publishSource.connectionFlow().first()
    }
}
