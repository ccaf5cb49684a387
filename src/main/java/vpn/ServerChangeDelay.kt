/*
 * After 2.5 seconds, hands the event to ServerChangeAction in the interactor's scope; if the
 * calling scope was cancelled during the wait, it only logs.
 */
package vpn

import app.vpn.VpnEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ServerChangeDelay(private val vpn: VpnInteractor, private val event: VpnEvent) {
    suspend operator fun invoke(scope: CoroutineScope) {
        VpnInteractor.logVpn("Waiting 2500 ms before status update for server change")
        delay(2500)
        if (scope.isActive) {
            vpn.scope.launch {
                ServerChangeAction(vpn, event)()
            }
        } else {
            VpnInteractor.logVpn("Job cancelled before updating ChangeServerDisconnected")
        }
    }
}
