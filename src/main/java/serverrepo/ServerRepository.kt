package serverrepo

import app.connection.ConnectionConfigEntity
import app.vpn.AppPreset
import app.vpn.Protocol
import app.vpn.VpnConnectionConfig
import dependencies.ServiceDependencies
import kotlinx.coroutines.flow.Flow
import serverloader.ServerLoader
import serverstore.ServerStore

/**
 * Connection configs of the VPN library: loaded from the server by [serverLoader] and kept in
 * [serverStore] as the last node connected to.
 */
class ServerRepository(
    private val serverLoader: ServerLoader,
    private val serverStore: ServerStore,
    private val serviceDependencies: ServiceDependencies,
) {

    /** Loads the config of a node and saves it as the current one before returning it. */
    suspend fun getConnectionConfig(
        appPreset: AppPreset,
        protocol: Protocol,
        serverId: String,
        previousNodeId: Long?,
        nodeId: Int,
    ): VpnConnectionConfig {
        val config = serverLoader.loadConnectionConfig(appPreset, protocol, serverId, previousNodeId, nodeId)
        saveConfig(config)
        serviceDependencies.logEvent(
            "Connection: config loaded",
            listOf("node_id" to config.nodeId, "protocol" to protocol.name)
        )
        return config
    }

    fun getSavedConfig(): Flow<ConnectionConfigEntity?> = serverStore.getSavedConfig()

    /** Saves [config] as row 1; fields the table needs but the config lacks are stored empty or 0. */
    suspend fun saveConfig(config: VpnConnectionConfig) {
        serverStore.saveConfig(
            ConnectionConfigEntity(
                id = 1,
                nodeId = config.nodeId,
                ipAddress = config.ipAddress,
                host = config.host,
                scheme = config.scheme.orEmpty(),
                sharedKey = config.sharedKey.orEmpty(),
                ca = config.ca,
                ovpnTcpPort = config.ovpnTcpPort,
                ovpnUdpPort = config.ovpnUdpPort,
                ssPort = config.ssPort ?: 0,
                proxyPort = config.proxyPort ?: 0,
                city = config.city,
                accessUser = config.accessUser,
                accessKey = config.accessKey,
                publicKey = config.publicKey,
                privateKey = config.privateKey,
                expireSeconds = config.expireSeconds ?: 0L,
                ovpnConfig = config.ovpnConfig,
                wireguardConfig = config.wireguardConfig,
                xrayConfig = config.xrayConfig,
                isIkeSupported = config.isIke2Supt,
                isXraySupported = config.isXraySupt,
                isUdpSupported = config.isUdpSupt,
                isTcpSupported = config.isTcpSupt,
                isUdpXorSupported = config.isUdpXorSupt,
                isTcpXorSupported = config.isTcpXorSupt,
            )
        )
    }
}
