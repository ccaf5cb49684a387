package models

import kotlinx.serialization.Serializable

/**
 * One server of the encrypted pool file (configs.json), as its decrypted JSON names the fields
 * (snake_case keys). Every field is optional and null when absent; the types are those of the
 * pool entry each one fills (app.pool.ActivePoolManager).
 */
@Serializable
data class ServerEntry(
    val country_id: Long? = null,
    val name: String? = null,
    val config: String? = null,
    val config_base64: String? = null,
    val ovpn_config_country_code: String? = null,
    val remote: String? = null,
    val host: Int? = null,
    val ipv6: Int? = null,
    val features: String? = null,
    val flag: String? = null,
    val ovpn_tcp_443: Int? = null,
    val ovpn_udp_1194: Int? = null,
    val ovpn_udp_51820: String? = null,
    val ovpn_udp_54321: String? = null,
    val ovpn_tcp_cloak_80: String? = null,
    val ovpn_tcp_cloak_443: String? = null,
    val wireguard_config: String? = null,
    val wireguard_port: String? = null,
    val name_hu_id: String? = null,
    val is_torrent: String? = null,
    val xray_xhttp_config: String? = null,
    val vless_config: String? = null,
    val vless_split_config: String? = null,
)
