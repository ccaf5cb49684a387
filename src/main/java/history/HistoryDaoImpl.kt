/*
 * Implements the push registration DAO on Room's connection API. Each method runs its block
 * through performSuspending on the database passed in: writes with the read-only flag off and
 * inside a transaction, the read as read-only with no transaction. Inserts go through the shared
 * adapter; the read and the delete prepare their own SQL statements.
 */
package history

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.push.PushPersistent
import dorvetor.MultiEntityInsertAdapter

/**
 * Room-backed [HistoryDao] over push_persistent, in the form Room 2.7 generates.
 */
public class HistoryDaoImpl(
    __db: RoomDatabase,
) : HistoryDao {
    private val __db: RoomDatabase

    /** INSERT OR REPLACE into push_persistent (kind 9 of the shared insert adapter). */
    public val insertAdapter: EntityInsertAdapter<Any>

    init {
        this.__db = __db
        this.insertAdapter = MultiEntityInsertAdapter(9)
    }

    /**
     * The adapter is typed for Any, so the push entity is passed to it unchanged.
     */
    public override suspend fun insert(push: PushPersistent): Unit = performSuspending(__db, false, true) { _connection ->
        insertAdapter.insert(_connection, push)
    }

    public override suspend fun get(): PushPersistent? {
        val _sql: String = "SELECT * FROM push_persistent LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Columns are looked up by name, so a table lacking any of these four columns
                // throws here.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfActiveToken: Int = getColumnIndexOrThrow(_stmt, "active_token")
                val _columnIndexOfLocale: Int = getColumnIndexOrThrow(_stmt, "locale")
                val _columnIndexOfGeo: Int = getColumnIndexOrThrow(_stmt, "geo")
                val _result: PushPersistent?
                if (_stmt.step()) {
                    val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
                    // Only active_token is checked for NULL; locale and geo are read as text
                    // directly, so the entity expects both to be set.
                    val _tmpActiveToken: String? = if (_stmt.isNull(_columnIndexOfActiveToken)) null else _stmt.getText(_columnIndexOfActiveToken)
                    val _tmpLocale: String = _stmt.getText(_columnIndexOfLocale)
                    val _tmpGeo: String = _stmt.getText(_columnIndexOfGeo)
                    _result = PushPersistent(_tmpId, _tmpActiveToken, _tmpLocale, _tmpGeo)
                } else {
                    // An empty table gives null; LIMIT 1 means any further rows are never read.
                    _result = null
                }
                _result
            } finally {
                // Closing in finally frees the statement even when a lookup or read throws.
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteAll() {
        val _sql: String = "DELETE FROM push_persistent"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A single step runs the DELETE, which returns no rows.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }
}
