package vpnstatus

import app.vpn.AuthFailedEvent
import app.vpn.ConnectedEvent
import app.vpn.ConnectingEvent
import app.vpn.DisconnectedEvent
import app.vpn.DisconnectingEvent
import app.vpn.VpnEvent

/** Turns a stored connection status into the VpnEvent it stands for. */
object VpnEventMapper {
    @JvmStatic
    fun createFrame(spec: FrameSpec?): VpnEvent {
        // A null spec still yields an event: a disconnected event with no details.
        if (spec == null) return DisconnectedEvent(null)
        val type = spec.status
        val key = spec.connectionId
        val tag = spec.updatedAt
        val protocol = spec.protocol
        // Any type not listed here, including unknown ones, is treated as disconnected but
        // keeps its key, tag and protocol.
        return when (type) {
            2 -> ConnectedEvent(key, tag, protocol)
            4 -> ConnectingEvent(key, tag, protocol)
            512 -> AuthFailedEvent(key, tag, protocol)
            1024 -> DisconnectingEvent(key, tag, protocol)
            else -> DisconnectedEvent(key, tag, protocol)
        }
    }
}
