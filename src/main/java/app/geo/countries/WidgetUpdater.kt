package app.geo.countries

import app.network.BaseResponse
import app.network.client.ApiClient
import app.network.entity.ServerResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText

/**
 * The server-list source of ServersRepositoryImpl: the backend's server list read through
 * [apiClient]. [primaryUrl] serves the pool countries (RU, OM), [fallbackUrl] every other mode;
 * both are paths relative to the API base URL, or full URLs.
 */
class WidgetUpdater(
    private val apiClient: ApiClient,
    val primaryUrl: String = SERVERS_PATH,
    val fallbackUrl: String = SERVERS_PATH,
) {

    /** The raw JSON reply (a BaseResponse of ServerResponse list) of a GET of [url]. */
    suspend fun fetch(url: String): String =
        apiClient.httpClient.get { url(url) }.bodyAsText()

    /**
     * The server list of the node build type: each server of [primaryUrl] with its nodes. The
     * nodes are numbered 1, 2, ... in list order and carry their server's key.
     */
    suspend fun fetchConfig(): List<NodeServer> {
        val servers = apiClient.httpClient.get { url(primaryUrl) }.body<BaseResponse<List<ServerResponse>>>().data
        var nextNodeId = 1
        return servers.map { server ->
            NodeServer(
                id = server.id,
                countryCode = server.countryCode,
                load = server.load,
                isIke2NodeSwitchAvbl = server.isIke2NodeSwitchAvbl,
                isNearest = server.isNearest,
                nodes = server.nodes.map { host -> Node(nodeId = nextNodeId++, host = host, key = server.key.orEmpty()) },
            )
        }
    }

    /** A server of the node list with its nodes. */
    data class NodeServer(
        val id: Int?,
        val countryCode: String?,
        val load: Double?,
        val isIke2NodeSwitchAvbl: Boolean?,
        val isNearest: Boolean?,
        val nodes: List<Node>,
    )

    /** One node of a server: its number, host and the server's key. */
    data class Node(val nodeId: Int, val host: String, val key: String)

    companion object {
        /** The servers endpoint of the API. */
        const val SERVERS_PATH = "servers"
    }
}
