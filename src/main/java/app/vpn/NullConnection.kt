/*
 * Singleton ResultHelper that accepts no protocol. createConfig always throws RuntimeException,
 * and toString returns "Null".
 */
package app.vpn

import app.connection.ResultHelper

internal data object NullConnection : ResultHelper() {
    override fun createConfig(protocol: Protocol): VpnConnectionConfig {
        throw RuntimeException("Not supported")
    }

    override fun toString(): String =
        "Null"
}
