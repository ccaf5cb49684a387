/*
 * Reads, writes and deletes rows of the transactions table through Room's connection helpers, all
 * on the same database. Saving blocks the caller and hands the record to EntityInsertAction, which
 * writes it through insertAdapter. Reading and deleting are suspending: each prepares one SQL
 * statement on the connection Room lends, steps it, and closes it in a finally block so the
 * statement is released even when a step throws.
 */
package app.storage

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import dorvetor.MultiEntityInsertAdapter

/**
 * Room access to the transactions table; rows are written through [insertAdapter] (see
 * EntityInsertAction).
 */
class EntityDao(val database: RoomDatabase) {
    /**
     * Any kind past 12 binds a transactions row (INSERT OR REPLACE keyed by product id).
     */
    val insertAdapter = MultiEntityInsertAdapter(13)

    /** Stores [record], replacing the row of its product id; blocks until written. */
    fun saveRecord(record: EntityRecord) {
        // Runs on a writable connection inside a transaction, and blocks the calling thread until
        // the write is done.
        performBlocking(database, false, true, EntityInsertAction(this, record, 1))
    }

    /** Every stored purchase. */
    suspend fun fetchRecords(): List<EntityRecord> {
        val _sql: String = "SELECT * FROM transactions"
        // Uses a read-only connection with no transaction, which is enough for a single SELECT.
        return performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column positions are looked up by name once, before any row is read; if a column
                // is missing, the read throws instead of returning rows.
                val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
                val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
                val _columnIndexOfGateway: Int = getColumnIndexOrThrow(_stmt, "gateway")
                val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
                val _columnIndexOfRecurring: Int = getColumnIndexOrThrow(_stmt, "recurring")
                val _columnIndexOfIsTrial: Int = getColumnIndexOrThrow(_stmt, "is_trial")
                val _result: MutableList<EntityRecord> = mutableListOf()
                while (_stmt.step()) {
                    // Unlike the other columns, product_id is read with no NULL check.
                    val _tmpProductId: String = _stmt.getText(_columnIndexOfProductId)
                    val _tmpUserId: String? = if (_stmt.isNull(_columnIndexOfUserId)) null else _stmt.getText(_columnIndexOfUserId)
                    val _tmpToken: String? = if (_stmt.isNull(_columnIndexOfToken)) null else _stmt.getText(_columnIndexOfToken)
                    val _tmpGateway: String? = if (_stmt.isNull(_columnIndexOfGateway)) null else _stmt.getText(_columnIndexOfGateway)
                    val _tmpCurrency: String? = if (_stmt.isNull(_columnIndexOfCurrency)) null else _stmt.getText(_columnIndexOfCurrency)
                    // NULL stays null; any non-zero value reads as true.
                    val _tmpRecurring: Boolean? = if (_stmt.isNull(_columnIndexOfRecurring)) null else _stmt.getLong(_columnIndexOfRecurring).toInt() != 0
                    // Unlike recurring, is_trial is read as text rather than as a flag.
                    val _tmpIsTrial: String? = if (_stmt.isNull(_columnIndexOfIsTrial)) null else _stmt.getText(_columnIndexOfIsTrial)
                    _result.add(EntityRecord(_tmpProductId, _tmpUserId, _tmpToken, _tmpGateway, _tmpCurrency, _tmpRecurring, _tmpIsTrial))
                }
                _result
            } finally {
                // Closing here also covers a read that throws partway through the rows.
                _stmt.close()
            }
        }
    }

    /** Removes the row of [productId]. */
    suspend fun deleteRecord(productId: String) {
        val _sql: String = "DELETE FROM transactions where product_id == ?"
        // The delete runs on a writable connection inside a transaction.
        return performSuspending(database, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // SQLite parameters are numbered from 1, so the single ? in the query takes index
                // 1.
                _stmt.bindText(_argIndex, productId)
                // One step runs the DELETE; if no row matches, nothing is removed and no error is
                // raised.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }
}
