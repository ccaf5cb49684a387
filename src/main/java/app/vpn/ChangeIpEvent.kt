package app.vpn

import app.vpn.utils.AppHelpers

internal class ChangeIpEvent(
    val server: Server,
    val protocol: Protocol,
    val delay: Long
) : AppHelpers() {
    override val label: String
        get() = "change_ip"
}
