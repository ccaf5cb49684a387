package app.connection

import app.vpn.Protocol
import app.vpn.VpnConnectionConfig

/**
 * A source of the connection config used for a connect: each kind (a fixed list, a pasted
 * config, none) builds the config for the protocol asked for.
 */
abstract class ResultHelper {

    abstract fun createConfig(protocol: Protocol): VpnConnectionConfig

    /**
     * Builds the connection config for the given protocol.
     */
    fun parse(protocol: Protocol): VpnConnectionConfig = createConfig(protocol)
}
