/*
 * Rewrites the descriptive columns of one server row, matched by id, from constructor values.
 * Invoking it with an SQLiteConnection prepares the UPDATE, binds nine values by position, steps
 * once and closes the statement even on failure. favourite and node_id are not in the SET list, so
 * they keep their stored values. The favourite flag is changed through FavouriteUpdater instead.
 */
package app.server.dao

import androidx.sqlite.SQLiteConnection

class ServerUpdater(
    private val countryCode: String,
    private val isTorrent: Boolean,
    private val name: String,
    private val type: String,
    private val load: Double,
    private val ike2NodeSwitchAvailable: Boolean,
    private val nearest: Boolean,
    private val hasAds: Boolean,
    private val id: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // Indices 1 to 8 follow this SET list, and index 9 binds the WHERE id. Inserting a column
        // shifts every later index.
        val _cmd = "UPDATE server SET country_code = ?, is_torrent = ?, name = ?, type = ?, load = ?, is_ike2_node_switch_available = ?, nearest = ?, has_ads = ? WHERE id = ?"
        val _connection = p1 as SQLiteConnection
        val _stmt = _connection.prepare(_cmd)
        try {
            var _argIndex = 1
            _stmt.bindText(_argIndex, countryCode)
            _argIndex = 2
            // Each boolean is stored as 1 for true and 0 for false, here and in the three flags
            // below.
            val _tmp: Int = if (isTorrent) 1 else 0
            _stmt.bindLong(_argIndex, _tmp.toLong())
            _argIndex = 3
            _stmt.bindText(_argIndex, name)
            _argIndex = 4
            _stmt.bindText(_argIndex, type)
            _argIndex = 5
            _stmt.bindDouble(_argIndex, load)
            _argIndex = 6
            val _tmp_1: Int = if (ike2NodeSwitchAvailable) 1 else 0
            _stmt.bindLong(_argIndex, _tmp_1.toLong())
            _argIndex = 7
            val _tmp_2: Int = if (nearest) 1 else 0
            _stmt.bindLong(_argIndex, _tmp_2.toLong())
            _argIndex = 8
            val _tmp_3: Int = if (hasAds) 1 else 0
            _stmt.bindLong(_argIndex, _tmp_3.toLong())
            _argIndex = 9
            _stmt.bindLong(_argIndex, id.toLong())
            // A single step runs the update. A missing id changes no rows and raises no error.
            _stmt.step()
        } finally {
            _stmt.close()
        }
        // No changed-row count is returned, unlike FavouriteUpdater.
        return Unit
    }
}
