package serverloader

import android.content.Context
import app.di5.RequestSigner
import app.vpn.AppPreset
import app.vpn.Protocol
import app.vpn.VpnConnectionConfig
import errors.ServerException
import globalconfig.GlobalConfigProvider
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import network.HttpClientProvider
import prefssync.PreferencesSync

/**
 * Fetches a node's connection config from the config route of the global config, for a protocol
 * and a server (pool), and reads the JSON answer into a [VpnConnectionConfig].
 */
class ServerLoader(
    private val context: Context,
    private val preferencesSync: PreferencesSync,
    private val httpClientProvider: HttpClientProvider,
    private val globalConfigProvider: GlobalConfigProvider,
    private val requestSigner: RequestSigner,
) {

    /**
     * Throws [ServerException] when no global config is stored, the server answers with an error
     * status or the answer holds no config.
     */
    suspend fun loadConnectionConfig(
        appPreset: AppPreset,
        protocol: Protocol,
        serverId: String,
        previousNodeId: Long?,
        nodeId: Int,
    ): VpnConnectionConfig {
        val globalConfig = globalConfigProvider.getGlobalConfig().first()
            ?: throw ServerException("No global config")
        val token = globalConfig.token ?: preferencesSync.current()?.tokenFlow
        val response = httpClientProvider.httpClient.get(globalConfig.connectionConfigRoute) {
            token?.let { header("Authorization", "Bearer $it") }
            header("X-App-Package", context.packageName)
            parameter("preset", appPreset.name)
            parameter("protocol", protocol.name)
            parameter("pool_id", serverId)
            previousNodeId?.let { parameter("last_node_id", it) }
            // -1 asks the server to pick the node itself.
            if (nodeId != -1) parameter("node_id", nodeId)
            parameter("production", requestSigner.isProduction)
            parameter("platform", "android")
        }
        if (!response.status.isSuccess()) {
            throw ServerException("Connection config request failed: ${response.status.value}")
        }
        val root = Json.parseToJsonElement(response.bodyAsText()).jsonObject
        val body = (root["data"] as? JsonObject) ?: root
        return parse(body) ?: throw ServerException("Connection config missing in answer")
    }

    /** Null when the node id, address or host is missing. */
    private fun parse(json: JsonObject): VpnConnectionConfig? {
        fun str(key: String) = (json[key] as? JsonPrimitive)?.contentOrNull
        fun int(key: String) = (json[key] as? JsonPrimitive)?.intOrNull
        val nodeId = (json["nodeId"] as? JsonPrimitive)?.longOrNull ?: return null
        return VpnConnectionConfig(
            nodeId = nodeId,
            ipAddress = str("ipAddress") ?: return null,
            host = str("host") ?: return null,
            scheme = str("scheme"),
            sharedKey = str("sharedKey"),
            ca = str("ca"),
            ovpnTcpPort = int("ovpnTcpPort"),
            ovpnUdpPort = int("ovpnUdpPort"),
            ssPort = int("ssPort"),
            proxyPort = int("proxyPort"),
            city = str("city").orEmpty(),
            accessUser = str("accessUser").orEmpty(),
            accessKey = str("accessKey").orEmpty(),
            expireSeconds = (json["expireSeconds"] as? JsonPrimitive)?.longOrNull,
            publicKey = str("publicKey"),
            privateKey = str("privateKey"),
            ovpnConfig = str("ovpnConfig"),
            wireguardConfig = str("wireguardConfig"),
            xrayConfig = str("xrayConfig"),
            isIke2Supt = int("isIke2Supt"),
            isXraySupt = int("isXraySupt"),
            isUdpSupt = int("isUdpSupt"),
            isTcpSupt = int("isTcpSupt"),
            isUdpXorSupt = int("isUdpXorSupt"),
            isTcpXorSupt = int("isTcpXorSupt"),
        )
    }
}
