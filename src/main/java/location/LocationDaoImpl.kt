/*
 * Reads and writes the single stored geolocation row through Room. getLocation returns a Flow that
 * queries the row with id 1 and runs again whenever the geolocation table changes, emitting null
 * while no such row exists. saveLocation writes a GeoInfo through the insert adapter in a write
 * transaction, and committing that change makes the Flow query again.
 */
package location

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.geo.GeoInfo
import dorvetor.MultiEntityInsertAdapter
import kotlinx.coroutines.flow.Flow
import storage.LocationStore

/**
 * Room-backed [LocationStore] over geolocation, in the form Room 2.7 generates.
 */
public class LocationDaoImpl(
    __db: RoomDatabase,
) : LocationStore {
    private val __db: RoomDatabase

    /** INSERT OR REPLACE into geolocation (kind 8 of the shared insert adapter). */
    public val insertAdapter: EntityInsertAdapter<Any>

    init {
        this.__db = __db
        this.insertAdapter = MultiEntityInsertAdapter(8)
    }

    public override fun getLocation(): Flow<GeoInfo?> {
        // The id is fixed at 1, so a saved GeoInfo with any other id is never emitted here.
        val _sql: String = "SELECT * FROM geolocation WHERE id = 1"
        // The table list tells Room which writes make the query run again, and false runs the read
        // outside a transaction.
        return createFlow(__db, false, arrayOf("geolocation")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Columns are found by name, so their order in the table doesn't matter, and a
                // missing column throws.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfIp: Int = getColumnIndexOrThrow(_stmt, "ip")
                val _columnIndexOfIsoCode: Int = getColumnIndexOrThrow(_stmt, "iso_code")
                val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
                val _columnIndexOfIsProtected: Int = getColumnIndexOrThrow(_stmt, "is_protected")
                val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
                val _result: GeoInfo?
                if (_stmt.step()) {
                    val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpIp: String = _stmt.getText(_columnIndexOfIp)
                    val _tmpIsoCode: String = _stmt.getText(_columnIndexOfIsoCode)
                    val _tmpCountry: String = _stmt.getText(_columnIndexOfCountry)
                    // Any non-zero value counts as true.
                    val _tmpIsProxy: Boolean = _stmt.getLong(_columnIndexOfIsProtected).toInt() != 0
                    val _tmpCity: String = _stmt.getText(_columnIndexOfCity)
                    // GeoInfo takes the city before the flag and the id last.
                    _result = GeoInfo(_tmpIp, _tmpIsoCode, _tmpCountry, _tmpCity, _tmpIsProxy, _tmpId)
                } else {
                    _result = null
                }
                _result
            } finally {
                // The finally block releases the statement even when a column lookup or a read
                // throws.
                _stmt.close()
            }
        }
    }

    /**
     * The flags make this a write (not read-only) run inside a transaction.
     */
    public override suspend fun saveLocation(geoInfo: GeoInfo): Unit = performSuspending(__db, false, true) { _connection ->
        insertAdapter.insert(_connection, geoInfo)
    }
}
