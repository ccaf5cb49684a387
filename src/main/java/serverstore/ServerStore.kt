package serverstore

import app.connection.ConnectionConfigEntity
import kotlinx.coroutines.flow.Flow

/** The saved connection config (the last node connected to), as seen by the server repository. */
interface ServerStore {
    /** The saved config, or null while none is saved; emits again on every change. */
    fun getSavedConfig(): Flow<ConnectionConfigEntity?>

    /** Saves [config] in place of the one saved before. */
    suspend fun saveConfig(config: ConnectionConfigEntity)
}
