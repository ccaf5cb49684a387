package app.server.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.server.ServerPersistent

/**
 * Reads every row of the server table (the flow ServerDaoImpl.observeServers gives).
 */
class ServerListQuery : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val _conn = o as SQLiteConnection
        val _stmt = _conn.prepare("SELECT * FROM server")
        // Columns are looked up by name, so column order in the table does not matter. A missing
        // column throws as soon as the lookup runs, before any row is read.
        try {
            val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfCountryCode = getColumnIndexOrThrow(_stmt, "country_code")
            val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "type")
            val _columnIndexOfLoad = getColumnIndexOrThrow(_stmt, "load")
            val _columnIndexOfIsIke2NodeSwitchAvailable =
                getColumnIndexOrThrow(_stmt, "is_ike2_node_switch_available")
            val _columnIndexOfNearest = getColumnIndexOrThrow(_stmt, "nearest")
            val _columnIndexOfFavourite = getColumnIndexOrThrow(_stmt, "favourite")
            val _columnIndexOfNodeId = getColumnIndexOrThrow(_stmt, "node_id")
            val _columnIndexOfIsTorrent = getColumnIndexOrThrow(_stmt, "is_torrent")
            val _columnIndexOfHasAds = getColumnIndexOrThrow(_stmt, "has_ads")
            // An empty table gives an empty list, never null.
            val _result = mutableListOf<ServerPersistent>()
            while (_stmt.step()) {
                // Flags are stored as integers. Any nonzero value reads as true, not just 1.
                _result.add(
                    ServerPersistent(
                        _stmt.getLong(_columnIndexOfId).toInt(),
                        _stmt.getText(_columnIndexOfCountryCode),
                        _stmt.getText(_columnIndexOfName),
                        _stmt.getText(_columnIndexOfType),
                        _stmt.getDouble(_columnIndexOfLoad),
                        _stmt.getLong(_columnIndexOfIsIke2NodeSwitchAvailable).toInt() != 0,
                        _stmt.getLong(_columnIndexOfNearest).toInt() != 0,
                        _stmt.getLong(_columnIndexOfFavourite).toInt() != 0,
                        _stmt.getLong(_columnIndexOfNodeId).toInt(),
                        _stmt.getLong(_columnIndexOfIsTorrent).toInt() != 0,
                        _stmt.getLong(_columnIndexOfHasAds).toInt() != 0,
                    )
                )
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
