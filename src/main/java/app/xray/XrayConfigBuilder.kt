package app.xray

import app.helpers.CommonUtils
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * The Xray client config of a VLESS + Reality node reached over [network] (tcp, grpc, ...): the
 * app's xhttp config ([CommonUtils.buildXrayConfig]) with the proxy outbound's stream switched to
 * [network] and its xhttp settings dropped.
 */
fun buildXrayConfig(
    address: String,
    port: String,
    network: String,
    serverName: String,
    publicKey: String,
    userId: String,
    shortId: String,
    fingerprint: String,
): String {
    val base = Json.parseToJsonElement(
        CommonUtils.buildXrayConfig(address, port, userId, fingerprint, serverName, publicKey, shortId, "")
    ).jsonObject
    val outbounds = base.getValue("outbounds").jsonArray
    val proxy = outbounds[0].jsonObject
    val stream = proxy.getValue("streamSettings").jsonObject
    val newStream = JsonObject(stream - "xhttpSettings" + ("network" to JsonPrimitive(network)))
    val newProxy = JsonObject(proxy + ("streamSettings" to newStream))
    val newOutbounds = JsonArray(listOf(newProxy) + outbounds.drop(1))
    return JsonObject(base + ("outbounds" to newOutbounds)).toString()
}
