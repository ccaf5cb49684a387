package serverdb

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.connection.ConnectionConfigEntity
import dorvetor.MultiEntityInsertAdapter
import kotlinx.coroutines.flow.Flow

/**
 * Room-backed access to connection_config of the VPN library database (the saved connection
 * config, a single row), in the form Room 2.7 generates.
 */
public class ConnectionConfigDaoImpl(
    __db: RoomDatabase,
) {
    private val __db: RoomDatabase

    /** INSERT OR REPLACE into connection_config (kind 0 of the shared insert adapter). */
    public val insertAdapter: EntityInsertAdapter<Any>

    init {
        this.__db = __db
        this.insertAdapter = MultiEntityInsertAdapter(0)
    }

    /** The saved config; emits again after any write to connection_config. */
    @Suppress("UNCHECKED_CAST")
    public fun observeConfig(): Flow<ConnectionConfigEntity?> =
        createFlow(__db, false, arrayOf("connection_config"), ConnectionConfigQuery()) as Flow<ConnectionConfigEntity?>

    /** Stores [config], replacing the row of its id. */
    public suspend fun saveConfig(config: ConnectionConfigEntity): Unit = performSuspending(__db, false, true) { _connection ->
        insertAdapter.insert(_connection, config)
    }
}
