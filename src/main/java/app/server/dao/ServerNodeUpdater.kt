/*
 * Rewrites every stored column of one server_node row, matched by id, from the values held in the
 * constructor. Invoking it with an SQLiteConnection prepares the UPDATE, binds the eight values by
 * placeholder position, steps once and closes the statement even if binding or stepping throws.
 */
package app.server.dao

import androidx.sqlite.SQLiteConnection

class ServerNodeUpdater(
    private val countryCode: String,
    private val name: String,
    private val type: String,
    private val load: Double,
    private val ike2NodeSwitchAvailable: Boolean,
    private val nearest: Boolean,
    private val serverId: Int,
    private val id: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // Bind indices below follow this placeholder order: the seven SET columns take 1 to 7, and
        // id takes 8 for the WHERE clause. Adding a column means renumbering every later index.
        val _cmd = "UPDATE server_node SET country_code = ?, name = ?, type = ?, load = ?, is_ike2_node_switch_available = ?, nearest = ?, server_id = ? WHERE id = ?"
        val _connection = p1 as SQLiteConnection
        val _stmt = _connection.prepare(_cmd)
        try {
            var _argIndex = 1
            _stmt.bindText(_argIndex, countryCode)
            _argIndex = 2
            _stmt.bindText(_argIndex, name)
            _argIndex = 3
            _stmt.bindText(_argIndex, type)
            _argIndex = 4
            _stmt.bindDouble(_argIndex, load)
            _argIndex = 5
            // Booleans are stored as integers, with true as 1 and false as 0.
            val _tmp: Int = if (ike2NodeSwitchAvailable) 1 else 0
            _stmt.bindLong(_argIndex, _tmp.toLong())
            _argIndex = 6
            val _tmp_1: Int = if (nearest) 1 else 0
            _stmt.bindLong(_argIndex, _tmp_1.toLong())
            _argIndex = 7
            _stmt.bindLong(_argIndex, serverId.toLong())
            _argIndex = 8
            _stmt.bindLong(_argIndex, id.toLong())
            _stmt.step()
        } finally {
            _stmt.close()
        }
        // Unlike FavouriteUpdater, no changed-row count is reported, so a missing id goes
        // unnoticed here.
        return Unit
    }
}
