package vpnstatus

import app.vpn.Protocol

/**
 * The stored VPN connection status (the single row of table_connection_status): the status code,
 * the connection it belongs to, when it was written and the protocol, which may be absent.
 */
data class FrameSpec(
    val id: Int,
    val status: Int,
    val connectionId: Int,
    val updatedAt: Long,
    val protocol: Protocol?,
)
