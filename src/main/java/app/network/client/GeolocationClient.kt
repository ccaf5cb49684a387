/*
 * Fetches the "ip" endpoint relative to the default base URL set by the GeolocationClient overload
 * of httpConfig (gapiUrl, or apiUrl while it is empty), decoding it as GeolocationResponse.
 */
package app.network.client

import app.network.entity.GeolocationResponse
import app.settings.SettingsStore
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url
import kotlinx.serialization.json.Json

class GeolocationClient(
    val config: SettingsStore,
    json: Json
) {
    private val httpClient = HttpClient(json.httpConfig(this))

    suspend fun fetchGeolocation(): GeolocationResponse =
        httpClient.get {
            url("ip")
        }.body()
}
