package app.vpn

import app.vpn.utils.AppHelpers

internal class ChangeServerEvent(
    val server: Server?,
    val protocol: Protocol
) : AppHelpers() {
    override val label: String
        get() = "change_server"
}
