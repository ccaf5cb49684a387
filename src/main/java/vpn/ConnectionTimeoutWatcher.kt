/*
 * Waits 10 seconds, then runs ConnectionTimeoutAction in the interactor's own scope, but only
 * while vpn.connectionTimeoutJob is still active; a finished, cancelled or missing job only logs.
 */
package vpn

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ConnectionTimeoutWatcher(private val vpn: VpnInteractor) {
    suspend operator fun invoke() {
        VpnInteractor.logVpn("Timer: Starting connection timeout → 10000 ms")
        delay(10000)
        val job = vpn.connectionTimeoutJob
        if (job?.isActive == true) {
            vpn.scope.launch {
                ConnectionTimeoutAction(vpn)()
            }
        } else {
            VpnInteractor.logVpn("connectionTimeoutJob completed or cancelled before triggering disconnect")
        }
    }
}
