/*
 * Forwards each status emitted into it, after logging it, directly to the interactor's proceed.
 */
package vpn

import app.vpn.VpnEvent

class StatusFlowCollector(private val vpn: VpnInteractor) {
    suspend infix fun emit(status: VpnEvent) {
        VpnInteractor.logSection("statusFlow emission", LogLevel.INFO, "Received: $status")
        vpn.proceed(status)
    }
}
