package app.connection

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The saved connection config of the VPN library's connection_config table: the node, its
 * addresses, ports and keys, the per-protocol configs and which protocols the node supports
 * (1 or 0, null when unknown).
 */
@Entity(tableName = "connection_config")
data class ConnectionConfigEntity(
    @PrimaryKey val id: Int,
    @ColumnInfo(name = "node_id") val nodeId: Long,
    @ColumnInfo(name = "ip_address") val ipAddress: String,
    val host: String,
    val scheme: String,
    @ColumnInfo(name = "shared_key") val sharedKey: String,
    val ca: String?,
    @ColumnInfo(name = "ovpn_tcp_port") val ovpnTcpPort: Int?,
    @ColumnInfo(name = "ovpn_udp_port") val ovpnUdpPort: Int?,
    @ColumnInfo(name = "ss_port") val ssPort: Int,
    @ColumnInfo(name = "proxy_port") val proxyPort: Int,
    val city: String,
    @ColumnInfo(name = "access_user") val accessUser: String,
    @ColumnInfo(name = "access_key") val accessKey: String,
    @ColumnInfo(name = "public_key") val publicKey: String?,
    @ColumnInfo(name = "private_key") val privateKey: String?,
    @ColumnInfo(name = "expire_seconds") val expireSeconds: Long,
    @ColumnInfo(name = "ovpn_config") val ovpnConfig: String?,
    @ColumnInfo(name = "wireguard_config") val wireguardConfig: String?,
    @ColumnInfo(name = "xray_config") val xrayConfig: String?,
    @ColumnInfo(name = "field_is_ike_supt") val isIkeSupported: Int?,
    @ColumnInfo(name = "field_is_xray_supt") val isXraySupported: Int?,
    @ColumnInfo(name = "field_is_udp_supt") val isUdpSupported: Int?,
    @ColumnInfo(name = "field_is_tcp_supt") val isTcpSupported: Int?,
    @ColumnInfo(name = "field_is_udp_xor_supt") val isUdpXorSupported: Int?,
    @ColumnInfo(name = "field_is_tcp_xor_supt") val isTcpXorSupported: Int?
)
