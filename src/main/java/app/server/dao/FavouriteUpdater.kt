/*
 * Sets the favourite flag on the server row whose id is serverId when invoked with an
 * SQLiteConnection, then returns the number of rows that statement changed.
 */
package app.server.dao

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

class FavouriteUpdater(
    private val favourite: Boolean,
    private val serverId: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val _cmd = "UPDATE server SET favourite = ? WHERE id = ?"
        val _connection = p1 as SQLiteConnection
        val _stmt = _connection.prepare(_cmd)
        try {
            var _argIndex = 1
            // SQLite has no boolean column type, so true is stored as 1 and false as 0.
            val _tmp: Int = if (favourite) 1 else 0
            _stmt.bindLong(_argIndex, _tmp.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, serverId.toLong())
            _stmt.step()
            // The count comes from the connection after the single step, so an id with no matching
            // row yields 0.
            return getTotalChangedRows(connection = _connection)
        } finally {
            _stmt.close()
        }
    }
}
