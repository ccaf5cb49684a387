/*
 * Holds the serializable settings for one connection node: addresses, ports, keys and per-protocol
 * config text. Every field is nullable with a null default, so a decoder can leave any of them
 * out. The only way to change values is withXrayConfigs, which returns a new instance.
 */
package app.pool3

import kotlinx.serialization.Serializable

@Serializable
data class ConnectionConfig(
    val nodeId: Long? = null,
    val ipAddress: String? = null,
    val host: String? = null,
    val scheme: String? = null,
    val sharedKey: String? = null,
    val ca: String? = null,
    val ovpnTcpPort: Int? = null,
    val ovpnUdpPort: Int? = null,
    val ovpnConfigUdpXor: String? = null,
    val ovpnConfigTcpXor: String? = null,
    val ovpnConfigTcp: String? = null,
    val ovpnConfigUdp: String? = null,
    val ssPort: Int? = null,
    val proxyPort: Int? = null,
    val city: String? = null,
    val accessUser: String? = null,
    val ssKey: String? = null,
    val accessKey: String? = null,
    val publicKey: String? = null,
    val privateKey: String? = null,
    val ovpnConfigCert: String? = null,
    val ovpnConfig: String? = null,
    val wireguardConfig: String? = null,
    val xrayConfig: String? = null,
    val xrayXhttpConfig: String? = null
) {
    /**
     * Both xray fields are replaced together through copy, so passing null for either one clears
     * it.
     */
    fun withXrayConfigs(newXrayConfig: String?, newXrayXhttpConfig: String?): ConnectionConfig {
        return copy(
            xrayConfig = newXrayConfig,
            xrayXhttpConfig = newXrayXhttpConfig
        )
    }
}
