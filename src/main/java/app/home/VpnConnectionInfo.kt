package app.home

import app.vpn.VpnConnectionConfig
import servers.Server
import app.vpn.VpnEvent

/**
 * The live connection as the home screen knows it: the last status from the VPN manager, the
 * selected server and the config in use. Each is null until first reported.
 */
data class VpnConnectionInfo(
    val status: VpnEvent?,
    val server: Server?,
    val config: VpnConnectionConfig?,
)
