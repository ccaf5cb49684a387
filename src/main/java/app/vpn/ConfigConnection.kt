/*
 * Turns a stored config string and its id into a VpnConnectionConfig for the requested protocol.
 * For X_RAY, only Vless links are parsed: the host, port, user part and query parameters are
 * checked, then handed to buildXrayConfig. For the IKEV2, OpenVPN and Planet X protocols, the raw
 * string is passed through unparsed. Other link types throw RuntimeException.
 */
package app.vpn

import app.connection.ResultHelper
import app.xray.buildXrayConfig
import java.net.URI

internal class ConfigConnection(val config: String, val id: Long) : ResultHelper() {
    override fun createConfig(protocol: Protocol): VpnConnectionConfig = when (protocol) {
        Protocol.X_RAY -> {
            // Config type is picked by the scheme in front of "://"
            val type = when (config.substringBefore("://")) {
                ConfigType.ShadowSocks.key -> ConfigType.ShadowSocks
                ConfigType.Trojan.key -> ConfigType.Trojan
                ConfigType.Vless.key -> ConfigType.Vless
                ConfigType.Vmess.key -> ConfigType.Vmess
                else -> ConfigType.Unknown
            }

            when (type) {
                ConfigType.Vless -> {
                    // The text after the first '#' fills the third constructor slot. With no '#',
                    // the whole config string is used there instead.
                    val hashPosition = config.substringAfter("#", config)
                    // The fragment is removed before parsing, so a malformed link makes the URI
                    // constructor throw before any of the checks below run.
                    val uri = URI(config.substringBefore("#"))

                    val address = uri.host ?: throw IllegalArgumentException("Invalid address")
                    val port =
                        uri.port.takeIf { it != -1 } ?: throw IllegalArgumentException("Invalid port")
                    // Keeps the text before the first '@', or the whole user info when it has
                    // none.
                    val userInfo = uri.userInfo?.let { it.substringBefore('@', it) }

                    val queryArgs = uri.query?.let { query ->
                        query.split('&').associate {
                            val args = it.split('=')
                            // A pair without exactly one '=' maps its name to "". For example,
                            // "type=tcp&flow" gives {type=tcp, flow=""}. If a key repeats, the
                            // last value wins.
                            if (args.size == 2) args[0] to args[1] else args[0] to ""
                        }
                    } ?: emptyMap()

                    val portValue = port.toString()
                    val network = queryArgs["type"] ?: throw IllegalArgumentException("Invalid network")
                    val publicKey =
                        queryArgs["pbk"]
                            ?: throw IllegalArgumentException("Invalid public key")
                    val serverName =
                        queryArgs["sni"]
                            ?: throw IllegalArgumentException("Invalid server name")
                    // A link with no user part fails here with NullPointerException, not
                    // IllegalArgumentException.
                    val userId = userInfo!!
                    val fingerprint =
                        queryArgs["fp"]
                            ?: throw IllegalArgumentException("Invalid fingerprint")
                    val shortId =
                        queryArgs["sid"] ?: throw IllegalArgumentException("Invalid short id")

                    // The values are passed positionally, so their order must follow
                    // buildXrayConfig's parameters. Note that serverName comes before publicKey
                    // and shortId before fingerprint.
                    buildXrayConfig(
                        address,
                        portValue,
                        network,
                        serverName,
                        publicKey,
                        userId,
                        shortId,
                        fingerprint
                    ).let {
                        // The generated Xray config goes in the 19th slot. All other slots except
                        // id and the label hold empty strings, zeros or ones.
                        VpnConnectionConfig(
                            id,
                            "",
                            hashPosition,
                            "",
                            "",
                            "",
                            0,
                            0,
                            0,
                            0,
                            "",
                            "",
                            "",
                            0L,
                            "",
                            "",
                            "",
                            "",
                            it,
                            1,
                            1,
                            1,
                            1,
                            1,
                            1
                        )
                    }
                }

                else -> throw RuntimeException("Not supported")
            }
        }

        // The unparsed config string goes in the 17th slot. Unlike the Vless branch, the third
        // slot stays empty.
        Protocol.IKEV2, Protocol.OPEN_VPN_TCP, Protocol.OPEN_VPN_UDP, Protocol.PLANET_X_TCP, Protocol.PLANET_X_UDP -> VpnConnectionConfig(
            id,
            "",
            "",
            "",
            "",
            "",
            0,
            0,
            0,
            0,
            "",
            "",
            "",
            0L,
            "",
            "",
            config,
            "",
            "",
            1,
            1,
            1,
            1,
            1,
            1
        )
    }
}
