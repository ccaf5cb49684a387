package app.util2

import app.xray.buildXrayConfig
import app.helpers.CommonUtils
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

fun vlessConfigToLink(config: String): String {
    var conLink = "invalid config"

    // These are exact substring tests, so JSON with a space after a colon does not match and
    // the result stays "invalid config".
    if (config.contains("\"protocol\":\"vless\"")) {
        if( config.contains("\"network\":\"xhttp\"")) {
            try {
                // A missing key throws from !!, and a wrong shape throws from jsonObject or
                // jsonArray. The catch leaves conLink as "invalid config". Only the first
                // outbound, vnext entry and user are read.
                val json = Json.parseToJsonElement(config).jsonObject
                val outbounds = json.get("outbounds")!!.jsonArray.get(0).jsonObject
                val settings = outbounds.get("settings")!!.jsonObject
                val vnext = settings.get("vnext")!!.jsonArray.get(0).jsonObject
                val address = vnext.get("address")!!.jsonPrimitive.content
                // content gives the text of the primitive, so a port written as a number or as
                // a string both come out as the same string.
                val port = vnext.get("port")!!.jsonPrimitive.content
                val users = vnext.get("users")!!.jsonArray.get(0).jsonObject
                val id = users.get("id")!!.jsonPrimitive.content
                val streamSettings = outbounds.get("streamSettings")!!.jsonObject
                val realitySettings = streamSettings.get("realitySettings")!!.jsonObject
                val fingerprint = realitySettings.get("fingerprint")!!.jsonPrimitive.content
                val serverName = realitySettings.get("serverName")!!.jsonPrimitive.content
                val publicKey = realitySettings.get("publicKey")!!.jsonPrimitive.content
                val shortId = realitySettings.get("shortId")!!.jsonPrimitive.content

                val xhttpSettings = streamSettings.get("xhttpSettings")!!.jsonObject
                val path = xhttpSettings.get("path")!!.jsonPrimitive.content

                conLink = CommonUtils.buildXrayConfig(address, port, id, fingerprint, serverName, publicKey, shortId, path)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                val json = Json.parseToJsonElement(config).jsonObject
                val outbounds = json.get("outbounds")!!.jsonArray.get(0).jsonObject
                val settings = outbounds.get("settings")!!.jsonObject
                val vnext = settings.get("vnext")!!.jsonArray.get(0).jsonObject
                val address = vnext.get("address")!!.jsonPrimitive.content
                val port = vnext.get("port")!!.jsonPrimitive.content
                val users = vnext.get("users")!!.jsonArray.get(0).jsonObject
                val id = users.get("id")!!.jsonPrimitive.content
                val streamSettings = outbounds.get("streamSettings")!!.jsonObject
                val network = streamSettings.get("network")!!.jsonPrimitive.content
                val realitySettings = streamSettings.get("realitySettings")!!.jsonObject
                val serverName = realitySettings.get("serverName")!!.jsonPrimitive.content
                val publicKey = realitySettings.get("publicKey")!!.jsonPrimitive.content
                val fingerprint = realitySettings.get("fingerprint")!!.jsonPrimitive.content
                val shortId = realitySettings.get("shortId")!!.jsonPrimitive.content

                conLink =
                    buildXrayConfig(address, port, network,serverName, publicKey, id, shortId, fingerprint)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    return conLink
}
