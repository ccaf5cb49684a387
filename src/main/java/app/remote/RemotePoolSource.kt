package app.remote

/**
 * Fetches the encrypted server-pool payload from the backend.
 */
interface RemotePoolSource {
    /**
     * The payload text, or null when the backend has none.
     */
    suspend fun fetch(): String?
}
