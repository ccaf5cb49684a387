package app.vpn

import app.connection.ResultHelper
import app.xray.buildXrayConfig
import java.net.URI

internal class ConfigConnection(val config: String, val id: Long) : ResultHelper() {
    override fun createConfig(protocol: Protocol): VpnConnectionConfig = when (protocol) {
        Protocol.Vless -> {
            // Config type is picked by the scheme in front of "://"
            val type = when (jd.p_2.H0(config, "://")) {
                ConfigType.ShadowSocks.key -> ConfigType.ShadowSocks
                ConfigType.Trojan.key -> ConfigType.Trojan
                ConfigType.Vless.key -> ConfigType.Vless
                ConfigType.Vmess.key -> ConfigType.Vmess
                else -> ConfigType.Unknown
            }

            when (type) {
                ConfigType.Vless -> {
                    val hashPosition = jd.p_2.D0(config, "#", config)
                    val uri = URI(jd.p_2.H0(config, "#"))

                    val address = uri.host ?: throw IllegalArgumentException("Invalid address")
                    val port =
                        uri.port.takeIf { it != -1 } ?: throw IllegalArgumentException("Invalid port")
                    val userInfo = uri.userInfo?.let { jd.p_2.C0('@', it, it) }

                    val queryArgs = uri.query?.let { query ->
                        jd.p_2.y0(query, charArrayOf()).associate {
                            val args = jd.p_2.y0(it, charArrayOf())
                            if (args.size == 2) args[0] to args[1] else args[0] to ""
                        }
                    } ?: emptyMap()

                    val portValue = port.toString()
                    val network = queryArgs["type"] ?: throw IllegalArgumentException("Invalid network")
                    val publicKey =
                        queryArgs[""]
                            ?: throw IllegalArgumentException("Invalid public key")
                    val serverName =
                        queryArgs[""]
                            ?: throw IllegalArgumentException("Invalid server name")
                    val userId = userInfo!!
                    val fingerprint =
                        queryArgs[""]
                            ?: throw IllegalArgumentException("Invalid fingerprint")
                    val shortId =
                        queryArgs[""] ?: throw IllegalArgumentException("Invalid short id")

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

        Protocol.Ike2, Protocol.Wireguard, Protocol.Tls, Protocol.Vpn -> VpnConnectionConfig(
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

        Protocol.Auto -> throw RuntimeException("Not supported")
    }
}
