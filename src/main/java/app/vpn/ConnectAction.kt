/*
 * Describes one connect request: target server, starting protocol, external config helper,
 * deadline value and a retry flag; its label is always "connect".
 */
package app.vpn

import app.connection.ResultHelper

internal class ConnectAction(
    val isRetry: Boolean,
    val server: Server,
    val startProtocol: Protocol,
    val externalConfig: ResultHelper,
    val timeToFinish: Long
) : VpnAction() {

    /**
     * Mutable and starts at startProtocol, so a caller can switch protocols while startProtocol
     * keeps the original choice.
     */
    var currentProtocol: Protocol = startProtocol

    override val label: String
        get() = "connect"
}
