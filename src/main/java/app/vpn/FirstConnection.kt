/*
 * Ignores the protocol and returns the first stored config. An empty list makes first() throw
 * NoSuchElementException.
 */
package app.vpn

import app.connection.ResultHelper
import java.util.ArrayList

internal class FirstConnection(val connections: ArrayList<VpnConnectionConfig>) : ResultHelper() {
    override fun createConfig(protocol: Protocol): VpnConnectionConfig {
        return connections.first()
    }
}
