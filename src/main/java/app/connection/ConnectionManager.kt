package app.connection

import app.network.BaseResponse
import app.network.client.ApiClient
import app.settings.SettingsStore
import app.update.model.UpdateInfo
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * Asks the backend API for the newest app version ("app/android/version", the version endpoint
 * of the app's REST API) under the API domain of [settings]. Network and status errors reach the
 * caller as [ApiClient] reports them.
 */
class ConnectionManager(
    private val apiClient: ApiClient,
    private val json: Json,
    private val settings: SettingsStore,
) {
    /** The version and link the server offers; null when its response carries no data. */
    suspend fun fetchUpdateInfo(): UpdateInfo? {
        val body = apiClient.httpClient.get { url(settings.apiUrl + VERSION_PATH) }.bodyAsText()
        return json.decodeFromString(BaseResponse.serializer(UpdateInfo.serializer().nullable), body).data
    }

    private companion object {
        const val VERSION_PATH = "app/android/version"
    }
}
