/*
 * Fetches a list of popups from a path resolved against cdnUrl, or apiUrl while cdnUrl is empty.
 */
package app.network.client

import app.network.entity.PopupResponse
import app.settings.SettingsStore
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url
import kotlinx.serialization.json.Json

class PopupClient(
    val config: SettingsStore,
    json: Json
) {
    private val httpClient = HttpClient(json.httpConfig(this))

    suspend fun fetchPopups(path: String): List<PopupResponse> =
        httpClient.get {
            // A relative path goes under the base URL, which httpConfig ends in "/".
            url(path)
        }.body()
}
