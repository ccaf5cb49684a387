/*
 * Implements ProfileDao with Room's connection-level API. Each write runs through
 * performSuspending as a non-read-only call inside a transaction, and each statement is prepared,
 * stepped and closed in a finally block. observeAll uses createFlow on app_exceptions, so the
 * query runs again after every change to that table and emits a fresh list.
 */
package profile

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.pkginfo.PackageInfo2
import app.profile.ProfileDao
import dorvetor.MultiEntityInsertAdapter
import kotlinx.coroutines.flow.Flow

/**
 * Room-backed [ProfileDao] over app_exceptions, in the form Room 2.7 generates.
 */
public class ProfileDaoImpl(
    __db: RoomDatabase,
) : ProfileDao {
    private val __db: RoomDatabase

    /** INSERT OR REPLACE into app_exceptions (kind 4 of the shared insert adapter). */
    public val insertAdapter: EntityInsertAdapter<Any>

    init {
        this.__db = __db
        this.insertAdapter = MultiEntityInsertAdapter(4)
    }

    /**
     * The adapter's insert runs inside the write transaction performSuspending opens.
     */
    public override suspend fun insert(app: PackageInfo2): Unit = performSuspending(__db, false, true) { _connection ->
        insertAdapter.insert(_connection, app)
    }

    public override suspend fun deleteByPackageName(packageName: String) {
        // The package name is matched against the id column.
        val _sql: String = "DELETE FROM app_exceptions WHERE id = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, packageName)
                // A single step runs the delete; matching no row is not an error.
                _stmt.step()
            } finally {
                // Closed in finally, so the statement is released even when binding or stepping
                // throws.
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteAll() {
        val _sql: String = "DELETE FROM app_exceptions"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun observeAll(): Flow<List<PackageInfo2>> {
        val _sql: String = "SELECT * FROM app_exceptions"
        return createFlow(__db, false, arrayOf("app_exceptions")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Fails at once if the table lacks a column, before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                // An empty table gives an empty list, never null.
                val _result: MutableList<PackageInfo2> = mutableListOf()
                while (_stmt.step()) {
                    val _tmpPkgId: String = _stmt.getText(_columnIndexOfId)
                    val _tmpIcon: ByteArray = _stmt.getBlob(_columnIndexOfIcon)
                    val _tmpName: String = _stmt.getText(_columnIndexOfName)
                    // There is no ORDER BY, so the list follows whatever order SQLite returns.
                    _result.add(PackageInfo2(_tmpPkgId, _tmpIcon, _tmpName))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }
}
