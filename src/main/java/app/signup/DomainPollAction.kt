/*
 * Asks the connection source to disconnect, then suspends until the connection flow reports a
 * DisconnectedState.
 */
package app.signup

import app.vpn.DisconnectAction
import app.vpn.DisconnectedState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

class DomainPollAction(
    private val client: SignInViewModel
) {
    suspend fun invoke() {
        client.featureFlags.source.performAction(DisconnectAction.instance)
        // Wait until DisconnectedState
        var state = client.featureFlags.connectionFlow().first()
        // Each pass reads only the flow's current first value; the loop returns only after a
        // DisconnectedState is seen, with no attempt limit.
        while (state !is DisconnectedState) {
            delay(1000) // check once per second
            state = client.featureFlags.connectionFlow().first()
        }
    }
}
