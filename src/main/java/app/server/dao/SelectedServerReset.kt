package app.server.dao

import androidx.sqlite.SQLiteConnection

/**
 * Removes the stored selection (SelectedServerDaoImpl.reset): every row of selected_server.
 */
class SelectedServerReset : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val _conn = o as SQLiteConnection
        // With no WHERE clause, a single step runs the whole delete.
        val _stmt = _conn.prepare("DELETE FROM selected_server")
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
        return Unit
    }
}
