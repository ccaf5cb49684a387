/*
 * Implements the session DAO on Room's connection API: insert passes the entity to the shared
 * insert adapter and deleteAll runs a raw DELETE, both as write transactions, while get and
 * observe share one private query that maps the account row with id 1 to an AccountEntity. Since
 * observe is a createFlow over the account table, each of those writes re-runs that query.
 */
package session

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.account.AccountEntity
import dorvetor.MultiEntityInsertAdapter
import kotlinx.coroutines.flow.Flow

/**
 * Room-backed [SessionDao] over the account table, in the form Room 2.7 generates.
 */
public class SessionDaoImpl(
    __db: RoomDatabase,
) : SessionDao {
    private val __db: RoomDatabase

    /** INSERT OR REPLACE into account (kind 2 of the shared insert adapter). */
    public val insertAdapter: EntityInsertAdapter<Any>

    init {
        this.__db = __db
        this.insertAdapter = MultiEntityInsertAdapter(2)
    }

    /**
     * Runs as a write (read-only false) inside a transaction, so a failing insert leaves the table
     * unchanged.
     */
    public override suspend fun insert(account: AccountEntity): Unit = performSuspending(__db, false, true) { _connection ->
        insertAdapter.insert(_connection, account)
    }

    /**
     * Read-only and outside a transaction; returns the row as it is at call time and does not
     * follow later writes.
     */
    public override suspend fun get(): AccountEntity? = performSuspending(__db, true, false) { _connection ->
        __queryAccount(_connection)
    }

    /**
     * Re-runs the query after each write to the account table and emits null once row 1 is gone,
     * as after deleteAll.
     */
    public override fun observe(): Flow<AccountEntity?> = createFlow(__db, false, arrayOf("account")) { _connection ->
        __queryAccount(_connection)
    }

    public override suspend fun deleteAll() {
        // No WHERE clause, so every account row goes, not just the one with id 1.
        val _sql: String = "DELETE FROM account"
        // The statement is closed in finally, so a failed step still releases it before the error
        // reaches the caller.
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    private fun __queryAccount(_connection: SQLiteConnection): AccountEntity? {
        val _sql: String = "SELECT * FROM account WHERE id = 1"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // Column indexes are looked up by name before stepping; a missing column throws here
            // rather than reading the wrong column.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfBackendId: Int = getColumnIndexOrThrow(_stmt, "backend_id")
            val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
            val _columnIndexOfAccessDaysLeft: Int = getColumnIndexOrThrow(_stmt, "access_days_left")
            val _columnIndexOfAccessType: Int = getColumnIndexOrThrow(_stmt, "access_type")
            val _columnIndexOfEndsAt: Int = getColumnIndexOrThrow(_stmt, "ends_at")
            val _columnIndexOfSubscriptionOfferAccessMonth: Int = getColumnIndexOrThrow(_stmt, "subscription_offer_access_month")
            val _columnIndexOfSubscriptionGatewayKey: Int = getColumnIndexOrThrow(_stmt, "subscription_gateway_key")
            val _result: AccountEntity?
            if (_stmt.step()) {
                // Integers come back as Long and are narrowed with toInt, which keeps the low 32
                // bits.
                val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
                val _tmpBackendId: Long = _stmt.getLong(_columnIndexOfBackendId)
                val _tmpEmail: String = _stmt.getText(_columnIndexOfEmail)
                // Nullable columns are checked with isNull first, so a stored NULL becomes Kotlin
                // null rather than 0 or an empty value.
                val _tmpAccessDaysLeft: Int? = if (_stmt.isNull(_columnIndexOfAccessDaysLeft)) null else _stmt.getLong(_columnIndexOfAccessDaysLeft).toInt()
                val _tmpAccessType: String? = if (_stmt.isNull(_columnIndexOfAccessType)) null else _stmt.getText(_columnIndexOfAccessType)
                val _tmpEndsAt: Long? = if (_stmt.isNull(_columnIndexOfEndsAt)) null else _stmt.getLong(_columnIndexOfEndsAt)
                val _tmpSubscriptionOfferAccessMonth: Int? = if (_stmt.isNull(_columnIndexOfSubscriptionOfferAccessMonth)) null else _stmt.getLong(_columnIndexOfSubscriptionOfferAccessMonth).toInt()
                val _tmpSubscriptionGatewayKey: String? = if (_stmt.isNull(_columnIndexOfSubscriptionGatewayKey)) null else _stmt.getText(_columnIndexOfSubscriptionGatewayKey)
                _result = AccountEntity(_tmpId, _tmpBackendId, _tmpEmail, _tmpAccessDaysLeft, _tmpAccessType, _tmpEndsAt, _tmpSubscriptionOfferAccessMonth, _tmpSubscriptionGatewayKey)
            } else {
                _result = null
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
