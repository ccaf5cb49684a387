/*
 * Downloads a payload JSON named by filename and decodes it as BasePayloadResponse, by default
 * under cdnUrl (or apiUrl while empty), or under a base given per call.
 */
package app.network.client

import app.network.entity.BasePayloadResponse
import app.settings.SettingsStore
import app.url.appendPath
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.takeFrom
import kotlinx.serialization.json.Json

class PayloadClient(
    val config: SettingsStore,
    json: Json
) {
    private val httpClient = HttpClient(json.httpConfig(this))

    suspend fun postPayload(
        filename: String,
        baseUrl: String? = null
    ): BasePayloadResponse =
        httpClient.get {
            // A non-null baseUrl replaces the client's default base for this request only; with
            // null the cdnUrl default stays.
            if (baseUrl != null) {
                url.takeFrom(baseUrl)
            }

            url.appendPath(filename)
        }.body()
}
