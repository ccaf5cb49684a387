/*
 * VPN action labelled "change_server" that carries a protocol and a server, which may be null.
 */
package app.vpn

internal class ChangeServerEvent(
    val server: Server?,
    val protocol: Protocol
) : VpnAction() {
    override val label: String
        get() = "change_server"
}
