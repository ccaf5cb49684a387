/*
 * Runs the connection_config queries on the given RoomDatabase. Upsert, lookup and delete are
 * suspending calls through performSuspending. The two observe methods return flows from createFlow
 * that re-run their query whenever Room reports a change to connection_config. Each query prepares
 * its own statement, binds the key as text and closes the statement in a finally block, and every
 * row goes through the shared row reader.
 */
package config

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.connection.ConnectionConfig
import dorvetor.MultiEntityInsertAdapter
import kotlinx.coroutines.flow.Flow

/**
 * Room-backed [ConfigDao] over connection_config, in the form Room 2.7 generates.
 */
public class ConfigDaoImpl(
    __db: RoomDatabase,
) : ConfigDao {
    /**
     * The database every call runs against; its invalidation tracking is what makes the flows emit
     * again.
     */
    private val __db: RoomDatabase

    /** INSERT OR REPLACE into connection_config (kind 7 of the shared insert adapter). */
    public val insertAdapter: EntityInsertAdapter<Any>

    init {
        this.__db = __db
        this.insertAdapter = MultiEntityInsertAdapter(7)
    }

    /**
     * Runs as a write inside a transaction; the returned value is the SQLite row id of the
     * inserted or replaced row.
     */
    public override suspend fun upsert(config: ConnectionConfig): Long = performSuspending(__db, false, true) { _connection ->
        val _result: Long = insertAdapter.insertAndReturnId(_connection, config)
        _result
    }

    public override suspend fun findByKey(key: String): ConnectionConfig? {
        val _sql: String = "SELECT * FROM connection_config WHERE id = ?"
        // Read-only and outside a transaction; only the first matching row is read, so at most one
        // config comes back.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // SQLite parameter indexes start at 1.
                _stmt.bindText(_argIndex, key)
                val _result: ConnectionConfig?
                if (_stmt.step()) {
                    _result = __readConnectionConfig(_stmt)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun observeAll(): Flow<List<ConnectionConfig>> {
        val _sql: String = "SELECT * FROM connection_config"
        // The flow is tied to connection_config alone, so writes to other tables never make it
        // emit.
        return createFlow(__db, false, arrayOf("connection_config")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // An empty table gives an empty list, never null.
                val _result: MutableList<ConnectionConfig> = mutableListOf()
                while (_stmt.step()) {
                    _result.add(__readConnectionConfig(_stmt))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun observeById(id: String): Flow<ConnectionConfig?> {
        val _sql: String = "SELECT * FROM connection_config WHERE id = ?"
        // Emits null while no row has this id, then the row once one is inserted, and null again
        // after deleteByKey removes it.
        return createFlow(__db, false, arrayOf("connection_config")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                val _result: ConnectionConfig?
                if (_stmt.step()) {
                    _result = __readConnectionConfig(_stmt)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteByKey(key: String) {
        val _sql: String = "DELETE FROM connection_config WHERE id = ?"
        // A missing key deletes nothing and does not throw; step runs the statement once.
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, key)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Reads the current row. A NULL availability flag reads as false, since [ConnectionConfig]
     * holds plain Booleans; any non-zero value reads as true.
     */
    private fun __readConnectionConfig(_stmt: SQLiteStatement): ConnectionConfig {
        // Columns are looked up by name for each row, so the reader does not depend on the table's
        // column order; a missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfConfig: Int = getColumnIndexOrThrow(_stmt, "config")
        val _columnIndexOfOvpnAvailable: Int = getColumnIndexOrThrow(_stmt, "field_ovpn_available")
        val _columnIndexOfXrayAvailable: Int = getColumnIndexOrThrow(_stmt, "field_xray_available")
        val _tmpId: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
        } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
        }
        val _tmpName: String = _stmt.getText(_columnIndexOfName)
        val _tmpConfig: String = _stmt.getText(_columnIndexOfConfig)
        // For example, a stored 1 gives true, while 0 or NULL gives false.
        val _tmpOvpnAvailable: Boolean = !_stmt.isNull(_columnIndexOfOvpnAvailable) && _stmt.getLong(_columnIndexOfOvpnAvailable).toInt() != 0
        val _tmpXrayAvailable: Boolean = !_stmt.isNull(_columnIndexOfXrayAvailable) && _stmt.getLong(_columnIndexOfXrayAvailable).toInt() != 0
        return ConnectionConfig(_tmpId, _tmpName, _tmpConfig, _tmpOvpnAvailable, _tmpXrayAvailable)
    }
}
