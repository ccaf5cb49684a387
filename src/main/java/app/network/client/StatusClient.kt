/*
 * Probes remote hosts over HTTPS: each method keeps only the host of its URL and returns null when
 * that URL cannot be parsed. checkService and lookupCountryCode also turn any request exception
 * into null and return their input URL on success; fetchStatusPage lets request exceptions
 * propagate.
 */
package app.network.client

import app.network.entity.TelegraphResponse
import app.settings.SettingsStore
import app.url.appendPath
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.URLProtocol
import kotlinx.serialization.json.Json
import java.net.URL

class StatusClient(
    val config: SettingsStore,
    json: Json
) {
    private val httpClient = HttpClient(json.httpConfig(this))

    suspend fun fetchStatusPage(): TelegraphResponse? {
        // A malformed statusPageUrl makes URL throw, which becomes null and an early return.
        val host = try {
            URL(config.statusPageUrl).host
        } catch (e: Exception) {
            null
        } ?: return null

        return httpClient.get {
            // The scheme is forced to HTTPS and only the host is kept, so any path or port in the
            // source URL is dropped.
            url {
                protocol = URLProtocol.HTTPS
                this.host = host
                appendPath("getPage/A-09-07-7?return_content=true")
            }
        }.body<TelegraphResponse?>()
    }

    suspend fun checkService(baseUrl: String): String? {
        val host = try {
            URL(baseUrl).host
        } catch (e: Exception) {
            null
        } ?: return null

        return try {
            val body = httpClient.get {
                url {
                    protocol = URLProtocol.HTTPS
                    this.host = host
                }
            }.bodyAsText()

            // Only an exact body match counts; added whitespace or extra fields fail.
            if (body == "{\"service\":\"OK\"}") baseUrl else null
        } catch (cantCreateConnection: Exception) {
            cantCreateConnection.message
            null
        }
    }

    suspend fun lookupCountryCode(baseUrl: String): String? {
        val host = try {
            URL(baseUrl).host
        } catch (e: Exception) {
            null
        } ?: return null

        return try {
            val body = httpClient.get {
                url {
                    protocol = URLProtocol.HTTPS
                    this.host = host
                    appendPath("ip")
                }
            }.bodyAsText()

            val key = "\"country_code\""
            // For example, a body containing "country_code": "DE","city" gives DE, so baseUrl is
            // returned; an unquoted null, an empty string or a missing key gives null.
            val value = body
                .takeIf { key in it }
                ?.substringAfter(key)
                ?.let { it.substringAfter(":").trimStart() }
                ?.takeIf { it.startsWith("\"") }
                ?.let { it.substringAfter("\"").substringBefore("\",") }
                ?.takeIf { it.isNotBlank() && it != "null" }

            if (value == null) null else baseUrl
        } catch (cantCreateConnection: Exception) {
            cantCreateConnection.message
            null
        }
    }
}
