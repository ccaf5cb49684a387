/*
 * After 2.5 seconds, reconnects to the server and protocol carried by a ChangeIpEvent, as a retry
 * with no external config. The connect runs in the interactor's scope, and only if the calling
 * scope was not cancelled during the wait.
 */
package vpn

import app.vpn.VpnAction
import app.vpn.ChangeIpEvent
import app.vpn.ConnectAction
import app.vpn.NullConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ReconnectAfterIpDelay(private val vpn: VpnInteractor, private val params: VpnAction) {
    suspend operator fun invoke(scope: CoroutineScope) {
        VpnInteractor.logVpn("Waiting 2500 ms before reconnecting for IP change")
        delay(2500)
        if (scope.isActive) {
            vpn.scope.launch {
                VpnInteractor.logVpn("Delay complete → Reconnecting with new IP")
                // params must be a ChangeIpEvent, because any other VpnAction makes this cast
                // throw ClassCastException. Inside this block, timeToFinish takes the event's own
                // delay property, not the coroutine delay function.
                with(params as ChangeIpEvent) {
                    vpn.performAction(
                        ConnectAction(
                            isRetry = true,
                            server = server,
                            startProtocol = protocol,
                            externalConfig = NullConnection,
                            timeToFinish = delay
                        )
                    )
                }
            }
        } else {
            VpnInteractor.logVpn("Job cancelled before reconnecting with new IP")
        }
    }
}
