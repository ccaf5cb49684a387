/*
 * Holds per-node connection details: address and host, optional ports, keys and credentials,
 * per-protocol config texts and nullable Int support flags.
 */
package app.vpn

/**
 * Most fields are nullable, so callers must null-check ports, config texts and support flags
 * before use.
 */
data class VpnConnectionConfig(
    val nodeId: Long,
    val ipAddress: String,
    val host: String,
    val scheme: String?,
    val sharedKey: String?,
    val ca: String?,
    val ovpnTcpPort: Int?,
    val ovpnUdpPort: Int?,
    val ssPort: Int?,
    val proxyPort: Int?,
    val city: String,
    val accessUser: String,
    val accessKey: String,
    val expireSeconds: Long?,
    val publicKey: String?,
    val privateKey: String?,
    val ovpnConfig: String?,
    val wireguardConfig: String?,
    val xrayConfig: String?,
    val isIke2Supt: Int?,
    val isXraySupt: Int?,
    val isUdpSupt: Int?,
    val isTcpSupt: Int?,
    val isUdpXorSupt: Int?,
    val isTcpXorSupt: Int?
)
