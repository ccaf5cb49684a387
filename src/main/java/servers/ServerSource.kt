package servers

import app.connection.ConnectionConfig
import kotlinx.coroutines.flow.Flow

/**
 * The user's saved connection configs; app.db.ServerDao backs it with the app database's
 * connection_config DAO.
 */
interface ServerSource {
    /** Stores [config] (replacing one with the same id) and returns its row id. */
    suspend fun upsert(config: ConnectionConfig): Long

    /** The config with id [key], or null when there is none. */
    suspend fun findByKey(key: String): ConnectionConfig?

    /** Every saved config; emits again after each change. */
    fun observeAll(): Flow<List<ConnectionConfig>>

    /** The config with id [id] (null while there is none); emits again after each change. */
    fun observeById(id: String): Flow<ConnectionConfig?>
}
