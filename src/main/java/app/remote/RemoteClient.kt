package app.remote

import app.connection.ConnectionConfig
import app.db.ServerDao
import kotlinx.coroutines.flow.Flow

/**
 * Access to the user's saved connection configs in the app database, read by ConfigParser.
 */
class RemoteClient(val source: ServerDao) {

    /** Every saved config; emits again after each change to the table. */
    fun observeConfigs(): Flow<List<ConnectionConfig>> = source.observeAll()
}
