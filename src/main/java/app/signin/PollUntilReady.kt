/*
 * Requests a disconnect, then reads the first value the connection flow emits once a second until
 * it is a DisconnectedState, returning only after that.
 */
package app.signin

import app.vpn.ConnectionState
import app.vpn.DisconnectAction
import app.vpn.DisconnectedState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

class PollUntilReady(private val manager: SignInViewModel) {

    suspend fun execute() {
        manager.publishFlow.source.performAction(DisconnectAction.instance)
        var state = manager.publishFlow.connectionFlow().first()
        while (state !is DisconnectedState) {
            delay(1_000)
            state = manager.publishFlow.connectionFlow().first()
        }
    }

}
