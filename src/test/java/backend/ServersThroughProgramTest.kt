package backend

import app.network.BaseResponse
import app.network.entity.BasePayloadResponse
import app.network.entity.GeolocationResponse
import app.network.entity.PopupResponse
import app.network.entity.ServerResponse
import auth.entity.AuthResponse
import auth.entity.ForgotRequest
import crypto.AesDecryptor
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import models.ConnectionConfigResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The server list, favourites, connection configuration and geolocation of the stand-in, read
 * through the program's ApiClient, its entity serializers and its decryptor (crypto.AesDecryptor);
 * also the pool file and popups list that PayloadClient and PopupClient (not built yet) fetch.
 */
@RunWith(RobolectricTestRunner::class)
class ServersThroughProgramTest : ProgramAgainstStandIn() {

    /**
     * Registers an account and returns only its token.
     */
    private suspend fun signUp(email: String): String = api.httpClient.post {
        url("register")
        contentType(ContentType.Application.Json)
        setBody(ForgotRequest(email = email, accountLang = "en"))
    }.body<BaseResponse<AuthResponse>>().data.token

    /**
     * Without a change it lists the favourites. With a change it posts it and returns the
     * resulting list. Either way, each entry's nodes_pool_id is parsed from its JSON text to a
     * Long.
     */
    private suspend fun favourites(token: String, change: JsonObject? = null): List<Long> {
        val reply = if (change == null) {
            api.httpClient.get { url("user/nodes-pools/favorites"); header("Authorization", "Bearer $token") }
        } else {
            api.httpClient.post {
                url("user/nodes-pools/favorites")
                header("Authorization", "Bearer $token")
                contentType(ContentType.Application.Json)
                setBody(change)
            }
        }
        return reply.body<BaseResponse<List<JsonObject>>>().data.map { it.getValue("nodes_pool_id").jsonPrimitive.content.toLong() }
    }

    @Test
    fun serverListFavouritesAndConnectionConfig(): Unit = runBlocking {
        val servers = api.httpClient.get { url("servers") }.body<BaseResponse<List<ServerResponse>>>().data
        // The first entry (id 0) is the auto pick, which the program labels itself.
        assertEquals(listOf("Auto", "Germany", "Netherlands", "United States"), servers.map { it.title })
        // The auto-pick entry has the country code "recommended" rather than a real country.
        assertEquals(listOf("recommended", "de", "nl", "us"), servers.map { it.countryCode })
        assertEquals(listOf("public", "public", "public", "premium"), servers.map { it.type })
        // Index 1 is Germany, whose pool has two nodes.
        assertEquals(listOf("de1.vpn.example", "de2.vpn.example"), servers[1].nodes)

        val first = signUp("first@mail.example")
        val second = signUp("second@mail.example")
        // Trace for the first account: adding 2 gives [2], adding 3 gives [2, 3], and deleting 2
        // leaves [3].
        assertEquals(listOf(2L), favourites(first, buildJsonObject { put("nodes_pool_id", 2) }))
        assertEquals(listOf(2L, 3L), favourites(first, buildJsonObject { put("nodes_pool_id", 3) }))
        assertEquals(listOf(3L), favourites(first, buildJsonObject { put("nodes_pool_id", 2); put("delete", true) }))
        // The second account's list is empty, so favourites are kept per account. Rereading the
        // first account then still gives [3].
        assertEquals(emptyList<Long>(), favourites(second))
        assertEquals(listOf(3L), favourites(first))
        // An unknown token is refused with 401 rather than treated as an anonymous user.
        val anonymous = failureCause<ClientRequestException> { runBlocking { favourites("not-a-token") } }
        assertEquals(401, anonymous.response.status.value)

        // The connection configuration of a pool, encrypted; the key is the one the stand-in is given.
        val encrypted = api.request(
            backend.configRoute,
            emptyMap(),
            arrayOf("protocols" to "ike2", "nodes_pool_id" to "2", "last_connected_node_id" to null, "platform" to "android"),
        ).data
        val plain = AesDecryptor().decrypt(assertNotNullValue(encrypted), backend.payloadKey)
        val json = Json { ignoreUnknownKeys = true }
        val config = json.decodeFromJsonElement(
            ConnectionConfigResponse.serializer(),
            json.parseToJsonElement(assertNotNullValue(plain)).jsonObject.getValue("data"),
        )
        assertEquals(201L, config.nodeId)
        assertEquals("nl1.vpn.example", config.host)
        assertEquals("Amsterdam", config.city)
        // Decrypting with any other key yields null instead of throwing.
        assertEquals(null, AesDecryptor().decrypt(encrypted!!, "d3Jvbmcga2V5IDEyMzQ1Ng=="))

        // The server pool file (configs.json) and the S3 popups list, in the program's formats.
        val pool = api.httpClient.get { url("configs.json") }.body<BasePayloadResponse>()
        // The pool file's payload uses the same key. Its "servers" array lists hosts in the same
        // order as the server list above.
        val poolServers = json.parseToJsonElement(assertNotNullValue(AesDecryptor().decrypt(assertNotNullValue(pool.payload), backend.payloadKey)))
            .jsonObject.getValue("servers").jsonArray.map { it.jsonObject.getValue("host").jsonPrimitive.content }
        assertEquals(listOf("de1.vpn.example", "de2.vpn.example", "nl1.vpn.example", "us1.vpn.example"), poolServers)
        val popups = api.httpClient.get { url("frontend/popups/v2/android.json") }.body<List<PopupResponse>>()
        // The popups list is a bare JSON array rather than one wrapped in BaseResponse.
        assertEquals(listOf(1), popups.map { it.popupId })

        val place = api.httpClient.get { url("ip") }.body<GeolocationResponse>()
        assertEquals(GeolocationResponse("127.0.0.1", "DE", "Germany", "Frankfurt", false), place)
    }

    /**
     * assertNotNull does not smart-cast its argument, so the value is returned with !! once the
     * assertion has passed.
     */
    private fun <T : Any> assertNotNullValue(value: T?): T {
        assertNotNull(value)
        return value!!
    }
}
