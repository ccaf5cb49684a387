package com.brivofen.feature.xray

import app.pool3.ConnectionConfig
import app.vpn.VpnConnectionConfig

/**
 * Maps an xray config of the active pool to the connection config the VPN library connects with.
 */
object XrayConfigMapper {

    /**
     * Null when the pool entry lacks its node id, address, host or any xray config. The plain xray
     * config is used before the xhttp one, and the entry is marked as supporting xray only.
     */
    fun toVpnConnectionConfig(config: ConnectionConfig): VpnConnectionConfig? {
        val nodeId = config.nodeId ?: return null
        val ipAddress = config.ipAddress ?: return null
        val host = config.host ?: return null
        val xrayConfig = config.xrayConfig ?: config.xrayXhttpConfig ?: return null
        return VpnConnectionConfig(
            nodeId = nodeId,
            ipAddress = ipAddress,
            host = host,
            scheme = config.scheme,
            sharedKey = config.sharedKey,
            ca = config.ca,
            ovpnTcpPort = config.ovpnTcpPort,
            ovpnUdpPort = config.ovpnUdpPort,
            ssPort = config.ssPort,
            proxyPort = config.proxyPort,
            city = config.city ?: "",
            accessUser = config.accessUser ?: "",
            accessKey = config.accessKey ?: "",
            expireSeconds = null,
            publicKey = config.publicKey,
            privateKey = config.privateKey,
            ovpnConfig = config.ovpnConfig,
            wireguardConfig = config.wireguardConfig,
            xrayConfig = xrayConfig,
            isIke2Supt = 0,
            isXraySupt = 1,
            isUdpSupt = 0,
            isTcpSupt = 0,
            isUdpXorSupt = 0,
            isTcpXorSupt = 0,
        )
    }
}
