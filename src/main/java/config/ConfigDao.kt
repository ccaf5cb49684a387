package config

import app.connection.ConnectionConfig
import kotlinx.coroutines.flow.Flow

/**
 * Access to the app database's connection_config table, the user's saved connection configs.
 */
interface ConfigDao {
    /** Stores [config] (replacing a row with the same id) and returns its row id. */
    suspend fun upsert(config: ConnectionConfig): Long

    /** The config with id [key], or null when there is none. */
    suspend fun findByKey(key: String): ConnectionConfig?

    /** Every saved config; emits again after each write to the table. */
    fun observeAll(): Flow<List<ConnectionConfig>>

    /** The config with id [id] (null while there is none); emits again after each write. */
    fun observeById(id: String): Flow<ConnectionConfig?>

    /** Removes the config with id [key]. */
    suspend fun deleteByKey(key: String)
}
