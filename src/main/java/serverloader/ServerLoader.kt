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
import kotlinx.serialization.json.jsonObject
import models.ConnectionConfigResponse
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

    /**
     * Reads the answer as the program's model of it ([ConnectionConfigResponse], snake_case names).
     * Null when the node id, address or host is missing.
     */
    private fun parse(json: JsonObject): VpnConnectionConfig? {
        val answer = runCatching { answerJson.decodeFromJsonElement(ConnectionConfigResponse.serializer(), json) }.getOrNull()
            ?: return null
        return VpnConnectionConfig(
            nodeId = answer.nodeId ?: return null,
            ipAddress = answer.ipAddress ?: return null,
            host = answer.host ?: return null,
            scheme = answer.scheme,
            sharedKey = answer.sharedKey,
            ca = answer.ca,
            ovpnTcpPort = answer.ovpnTcpPort,
            ovpnUdpPort = answer.ovpnUdpPort,
            ssPort = answer.ssPort,
            proxyPort = answer.proxyPort,
            city = answer.city.orEmpty(),
            accessUser = answer.accessUser.orEmpty(),
            accessKey = answer.accessKey.orEmpty(),
            expireSeconds = answer.connectionExpiresAt,
            publicKey = answer.publicKey,
            privateKey = answer.privateKey,
            ovpnConfig = answer.ovpnConfig,
            wireguardConfig = answer.wireguardConfig,
            xrayConfig = answer.xrayConfig,
            isIke2Supt = answer.isIke2Supt,
            isXraySupt = answer.isXraySupt,
            isUdpSupt = answer.isUdpSupt,
            isTcpSupt = answer.isTcpSupt,
            isUdpXorSupt = answer.isUdpXorSupt,
            isTcpXorSupt = answer.isTcpXorSupt,
        )
    }

    private companion object {
        /** Fields of the answer that the model does not name are skipped. */
        val answerJson = Json { ignoreUnknownKeys = true }
    }
}
