/*
 * Fetches a server configuration for a preset and protocol, then decrypts and parses the reply.
 * The request route and the AES key both come from the first value of the session store's global
 * flow, so a null there ends the call at once. Each preset branch builds its own headers and
 * parameters and yields the raw encoded response, returning null if that response has no data. The
 * shared tail base64-decodes a JSON envelope, decrypts its payload with the IV the envelope
 * carries, and unwraps the inner config.
 */
package app.vpn.config

import android.content.Context
import android.util.Base64
import app.network.client.ApiClient
import app.response.BaseConfigResponse
import app.provider.AppInfoProvider
import app.response.ConnectionConfigResponse
import app.network2.ServerConfig
import app.security.AesDecryptor
import app.session.SessionStore
import app.vpn.AppPreset
import app.vpn.Protocol
import java.nio.charset.StandardCharsets
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class ServerConfigLoader(
    val context: Context,
    val apiClient: ApiClient,
    aesEncryptor: AesDecryptor,
    val sessionStore: SessionStore,
    val appInfoProvider: AppInfoProvider
) {
    /**
     * Returns null when session data is missing, when the response body is null, or when anything
     * in decoding and decryption throws.
     */
    suspend fun fetchServerConfig(
        type: AppPreset,
        protocol: Protocol,
        poolId: String?,
        lastNodeIde: Long?,
        nodeId: Long?
    ): ServerConfig? {
        val globalConfig = sessionStore.global.first() ?: return null
        val vpnConfig = globalConfig.serverConfigRoute
        val encryptedValue = when (type) {
            // These three presets share one request shape: a signed app payload header, plus pool
            // and last-node parameters and the platform.
            AppPreset.IRANCELL_1, AppPreset.IRANCELL_2, AppPreset.IRMCI -> {
                apiClient.request(
                    vpnConfig,
                    headers = buildMap {
                        put("VPN-APP", appInfoProvider.buildSignedPayload(context))
                        put("UUID-APP", "YOUR_APP_UUID")
                    },
                    params = arrayOf(
                        "pool_uuid" to poolId,
                        "last_node_id" to lastNodeIde,
                        "platform" to "android"
                    )
                ).data ?: return null
            }
            AppPreset.KEDA -> {
                // TCP variants map to one server key and UDP variants to another, so PLANET_X and
                // OPEN_VPN send the same protocol string here.
                val protocolString = when(protocol) {
                    Protocol.X_RAY -> ServerProtocol.X_RAY.serverKey
                    Protocol.IKEV2 -> ServerProtocol.IKE_2.serverKey
                    Protocol.OPEN_VPN_TCP -> ServerProtocol.TCP.serverKey
                    Protocol.PLANET_X_TCP -> ServerProtocol.TCP.serverKey
                    Protocol.OPEN_VPN_UDP -> ServerProtocol.UDP.serverKey
                    Protocol.PLANET_X_UDP -> ServerProtocol.UDP.serverKey
                }
                // Only the PLANET_X protocols send xor 1. For example, PLANET_X_UDP sends the UDP
                // key with xor 1, and OPEN_VPN_UDP sends the same key with xor 0.
                val xor = when(protocol) {
                    Protocol.X_RAY -> 0
                    Protocol.IKEV2 -> 0
                    Protocol.OPEN_VPN_TCP -> 0
                    Protocol.PLANET_X_TCP -> 1
                    Protocol.OPEN_VPN_UDP -> 0
                    Protocol.PLANET_X_UDP -> 1
                }
                apiClient.request(
                    vpnConfig,
                    headers = buildMap {
                        put("FVP-APP", appInfoProvider.buildSignedPayload(context))
                        put("UUID-APP", "YOUR_APP_UUID")
                    },
                    params = arrayOf(
                        "protocol" to protocolString,
                        "nodes_pool_id" to poolId,
                        "last_connected_node_id" to lastNodeIde,
                        "xor" to xor,
                        if (nodeId == null || nodeId.toInt() == -1) {
                            "strict_rf" to 1
                        } else {
                            "node_id" to nodeId
                        }
                    )
                ).data ?: return null
            }
            AppPreset.PUBLIC -> {
                // Unlike the KEDA branch, the PLANET_X protocols get their own TCP_XOR and UDP_XOR
                // keys, the parameter is named protocols, and no headers are sent.
                val protocolString = when(protocol) {
                    Protocol.X_RAY -> ServerProtocol.X_RAY.serverKey
                    Protocol.IKEV2 -> ServerProtocol.IKE_2.serverKey
                    Protocol.OPEN_VPN_TCP -> ServerProtocol.TCP.serverKey
                    Protocol.PLANET_X_TCP -> ServerProtocol.TCP_XOR.serverKey
                    Protocol.OPEN_VPN_UDP -> ServerProtocol.UDP.serverKey
                    Protocol.PLANET_X_UDP -> ServerProtocol.UDP_XOR.serverKey
                }
                apiClient.request(
                    vpnConfig,
                    headers = buildMap<String, String> {},
                    params = arrayOf(
                        "protocols" to protocolString,
                        "nodes_pool_id" to poolId,
                        "last_connected_node_id" to lastNodeIde,
                        "platform" to "android"
                    )
                ).data ?: return null
            }
            AppPreset.NONE -> ""
        }
        val securityKey = globalConfig.securityKey
        // ignoreUnknownKeys lets both the envelope and the decrypted config carry fields the
        // models lack.
        val json = Json { ignoreUnknownKeys = true }
        // The response is a base64 JSON envelope whose payload is AES-encrypted with the stored key
        try {
            // Because the key is decoded inside the try, a malformed stored key yields null
            // instead of throwing.
            val keyBytes = Base64.decode(securityKey, Base64.DEFAULT)
            val secretKey = SecretKeySpec(keyBytes, 0, keyBytes.size, "AES")
            val envelopeBytes = Base64.decode(encryptedValue, Base64.DEFAULT)
            val envelopeJson = String(envelopeBytes, StandardCharsets.UTF_8)
            val envelope = json.decodeFromString(ConnectionConfigResponse.serializer(), envelopeJson)
            // An envelope without data skips decryption and falls through to the final return
            // null.
            if (envelope.data != null) {
                val iv = envelope.iv ?: return null
                val ivBytes: ByteArray = Base64.decode(iv, Base64.DEFAULT) ?: return null
                val cipherBytes: ByteArray = Base64.decode(envelope.data, Base64.DEFAULT) ?: return null
                // The IV and the ciphertext are both base64 fields of the envelope, and the
                // decrypted text is itself JSON wrapping the ServerConfig.
                val decryptedResponse = AesDecryptor.decrypt(ivBytes, secretKey, cipherBytes) ?: return null
                // The nullable serializer accepts a JSON null body, which is then treated as no
                // config.
                val config = json.decodeFromString(
                    BaseConfigResponse.serializer(ServerConfig.serializer()).nullable,
                    decryptedResponse
                )
                if (config != null) {
                    return config.data
                }
            }
        } catch (e: Exception) {
            // Any exception from base64, JSON or decryption is only logged, and control then
            // reaches the final null.
            e.printStackTrace()
        }
        return null
    }
}
