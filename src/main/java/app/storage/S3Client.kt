package app.storage

import app.network.client.PopupClient
import app.network.entity.PopupResponse
import app.settings.SettingsStore

/**
 * Reads the popup list file from the storage bucket. [client] resolves the file's path against
 * the CDN domain of the settings (the debug panel's "CDN" domain, else the API base URL); errors
 * and decode failures reach the caller.
 */
class S3Client(
    private val client: PopupClient,
    @Suppress("unused") settings: SettingsStore,
) {
    suspend fun fetchPopups(): List<PopupResponse> = client.fetchPopups(POPUPS_PATH)

    private companion object {
        /** The Android popup list, under the path the maker's other client reads it from. */
        const val POPUPS_PATH = "frontend/popups/v2/android.json"
    }
}
