/*
 * Persists the auth token through Room: both writes hand one shared action object to
 * performSuspending, while each read prepares a SELECT by id and maps at most one row to
 * AuthToken. getToken runs that query once, and observe reruns it through a Room flow whenever
 * auth_token changes.
 */
package app.auth.dao

import app.auth.entity.AuthToken
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import dorvetor.MultiEntityInsertAdapter
import kotlinx.coroutines.flow.Flow

/**
 * Room-backed [TokenDao]. Both writes run in a write transaction through [AuthTokenWriteAction];
 * the read runs on a read-only connection.
 */
class TokenDaoImpl(private val __db: RoomDatabase) : TokenDao {
    /** INSERT OR REPLACE into auth_token (kind 6 of the shared insert adapter). */
    val converter: EntityInsertAdapter<Any> = MultiEntityInsertAdapter(6)

    /** DELETE from auth_token by id. */
    val mapper: AuthTokenDeleteAdapter = AuthTokenDeleteAdapter()

    override suspend fun insert(token: AuthToken) {
        // The last argument, 0 here and 1 in delete, is what tells the shared write action which
        // statement to run.
        performSuspending(__db, false, true, AuthTokenWriteAction(this, token, 0))
    }

    override suspend fun delete(token: AuthToken) {
        performSuspending(__db, false, true, AuthTokenWriteAction(this, token, 1))
    }

    override suspend fun getToken(id: Int): AuthToken? {
        val _sql: String = "SELECT * FROM auth_token WHERE id = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // SQLite binding indices start at 1, so the single id placeholder is index 1.
                _stmt.bindLong(_argIndex, id.toLong())
                // Columns are found by name rather than position, so the mapping does not depend
                // on the column order SELECT * returns; a missing column throws.
                val _idIndex: Int = getColumnIndexOrThrow(_stmt, "id")
                val _tokenIndex: Int = getColumnIndexOrThrow(_stmt, "token")
                val _result: AuthToken?
                if (_stmt.step()) {
                    _result = AuthToken(_stmt.getLong(_idIndex).toInt(), _stmt.getText(_tokenIndex))
                } else {
                    _result = null
                }
                _result
            } finally {
                // Closing in finally releases the statement even when binding or reading throws.
                _stmt.close()
            }
        }
    }

    /**
     * The flow runs the query on collection and again after each change to auth_token; false means
     * the query runs outside a transaction.
     */
    override fun observe(id: Int): Flow<AuthToken?> = createFlow(__db, false, arrayOf("auth_token")) { _connection ->
        __queryToken(_connection, id)
    }

    /**
     * Same query and mapping as getToken, but on the connection the flow supplies.
     */
    private fun __queryToken(_connection: SQLiteConnection, id: Int): AuthToken? {
        val _sql: String = "SELECT * FROM auth_token WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, id.toLong())
            val _idIndex: Int = getColumnIndexOrThrow(_stmt, "id")
            val _tokenIndex: Int = getColumnIndexOrThrow(_stmt, "token")
            val _result: AuthToken?
            if (_stmt.step()) {
                _result = AuthToken(_stmt.getLong(_idIndex).toInt(), _stmt.getText(_tokenIndex))
            } else {
                _result = null
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
