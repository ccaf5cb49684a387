/*
 * Runs the caller-supplied SQL once, binding each element of bindArgs as an integer to
 * placeholders 1, 2, 3 and so on, in list order, and returns Unit. Both branches of mode do the
 * same work.
 */
package app.server.dao

import androidx.sqlite.SQLiteConnection

class IntListStatementExecutor(
    private val mode: Int,
    private val sql: String,
    private val bindArgs: ArrayList<*>,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt = _connection.prepare(sql)
            try {
                var _argIndex = 1
                for (_item: Any? in bindArgs) {
                    // Each item must be a Number or the cast throws. It is narrowed to Int before
                    // binding, so the Long 2147483648 binds as -2147483648.
                    _stmt.bindLong(_argIndex, (_item as Number).toInt().toLong())
                    _argIndex++
                }
                // A single step executes the statement, and any rows it produces are not read.
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }
        else -> {
            val _connection = p1 as SQLiteConnection
            val _stmt = _connection.prepare(sql)
            try {
                var _argIndex = 1
                for (_item: Any? in bindArgs) {
                    _stmt.bindLong(_argIndex, (_item as Number).toInt().toLong())
                    _argIndex++
                }
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }
    }
}
