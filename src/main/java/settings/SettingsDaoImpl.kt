/*
 * Implements the location data source on Room's connection API over the settings row with id 1.
 * events is a createFlow that re-reads that row after each write to the settings table and maps it
 * to a LocationUpdateEvent, and update writes an event through the shared insert adapter in a
 * write transaction, which makes events emit again.
 */
package settings

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.settings.LocationUpdateEvent
import datasource.LocationDataSource
import dorvetor.MultiEntityInsertAdapter
import kotlinx.coroutines.flow.Flow

/**
 * Room-backed [LocationDataSource] over the settings table, in the form Room 2.7 generates.
 */
public class SettingsDaoImpl(
    __db: RoomDatabase,
) : LocationDataSource {
    private val __db: RoomDatabase

    /** INSERT OR REPLACE into settings (kind 12 of the shared insert adapter). */
    public val insertAdapter: EntityInsertAdapter<Any>

    init {
        this.__db = __db
        this.insertAdapter = MultiEntityInsertAdapter(12)
    }

    public override fun events(): Flow<LocationUpdateEvent?> {
        val _sql: String = "SELECT * FROM settings WHERE id = 1"
        return createFlow(__db, false, arrayOf("settings")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Each column index is resolved by name on every run of the query; a missing
                // column throws instead of emitting.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSelectedLocation: Int = getColumnIndexOrThrow(_stmt, "selected_location")
                val _columnIndexOfAutoconnect: Int = getColumnIndexOrThrow(_stmt, "autoconnect")
                val _columnIndexOfReconnect: Int = getColumnIndexOrThrow(_stmt, "reconnect")
                val _columnIndexOfExceptions: Int = getColumnIndexOrThrow(_stmt, "exceptions")
                val _result: LocationUpdateEvent?
                if (_stmt.step()) {
                    val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpSelectedLocation: String = _stmt.getText(_columnIndexOfSelectedLocation)
                    // Any non-zero value counts as true, for each flag.
                    val _tmpAutoconnect: Boolean = _stmt.getLong(_columnIndexOfAutoconnect).toInt() != 0
                    val _tmpReconnect: Boolean = _stmt.getLong(_columnIndexOfReconnect).toInt() != 0
                    val _tmpExceptions: Boolean = _stmt.getLong(_columnIndexOfExceptions).toInt() != 0
                    // The constructor takes autoconnect first and id second.
                    _result = LocationUpdateEvent(_tmpAutoconnect, _tmpId, _tmpSelectedLocation, _tmpReconnect, _tmpExceptions)
                } else {
                    // No row with id 1 emits null, so collectors must handle settings that were
                    // never written.
                    _result = null
                }
                // The last expression is the lambda's value, so this is what the flow emits; the
                // statement is closed in finally even when mapping throws.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Runs as a write in a transaction; an event with an id other than 1 is stored but never read
     * back by events.
     */
    public override suspend fun update(event: LocationUpdateEvent): Unit = performSuspending(__db, false, true) { _connection ->
        insertAdapter.insert(_connection, event)
    }
}
