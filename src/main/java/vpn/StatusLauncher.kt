/*
 * Turns numeric status callbacks from the VPN service into status events, stamped with the current
 * time, and emits them on the bridge repository's statusFlow from a background coroutine.
 */
package vpn

import app.bridge.ServiceBridge
import app.status.StatusListener
import app.vpn.DisconnectedEvent
import app.vpn.ConnectedEvent
import app.vpn.ConnectingEvent
import app.vpn.AuthFailedEvent
import app.vpn.DisconnectingEvent
import app.vpn.Protocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class StatusLauncher(private val serviceBridge: ServiceBridge) : StatusListener {
    /**
     * SupervisorJob keeps one failed emission from cancelling the whole scope, so later status
     * updates can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    override fun launchStatusUpdate(statusType: Int, diff: Int, protocol: Protocol) {
        // Each call gets its own coroutine on a single-lane IO view, so calls emit in arrival order.
        scope.launch {
            // startTime is taken when the coroutine runs, not when the callback arrived, so an
            // update that waited in the queue gets a later stamp.
            val startTime = System.currentTimeMillis()
            // Maps the service's numeric state code to a status event
            val status = when (statusType) {
                2 -> ConnectingEvent(diff, startTime, protocol)
                4 -> ConnectedEvent(diff, startTime, protocol)
                512 -> DisconnectingEvent(diff, startTime, protocol)
                1024 -> AuthFailedEvent(diff, startTime, protocol)
                else -> DisconnectedEvent(diff, startTime, protocol)
            }
            VpnLogger.logInfo(
                "VPN_LIB",
                "🛜➡️ Service produce status = $status"
            )
            serviceBridge.repository.statusFlow.emit(status)
        }
    }
}
