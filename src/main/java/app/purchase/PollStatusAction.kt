/*
 * Publishes a disconnect action through the paywall view model's navigator, then suspends until
 * the connection flow reports a disconnected state.
 */
package app.purchase

import app.vpn.DisconnectAction
import app.vpn.DisconnectedState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

class PollStatusAction(private val manager: PaywallViewModel) {
    suspend fun execute() {
        val connection = manager.navigator
        connection.publish(DisconnectAction.instance)
        // Poll once per second until the connection reports it is disconnected
        var modeState = connection.connectionFlow().first()
        // If the state never becomes DisconnectedState, this loop keeps running until the
        // coroutine is cancelled.
        while (modeState !is DisconnectedState) {
            delay(1000)
            modeState = connection.connectionFlow().first()
        }
    }
}
