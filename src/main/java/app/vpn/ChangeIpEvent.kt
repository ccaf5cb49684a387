/*
 * VPN action labelled "change_ip" that carries a target server, a protocol and a delay.
 */
package app.vpn

internal class ChangeIpEvent(
    val server: Server,
    val protocol: Protocol,
    val delay: Long
) : VpnAction() {
    override val label: String
        get() = "change_ip"
}
