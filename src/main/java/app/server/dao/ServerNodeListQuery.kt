/*
 * Runs SELECT * FROM server_node on the SQLiteConnection it is given and turns each row into a
 * ServerNodePersistent, returning all of them in one list. Column positions are found by name
 * once, before the row loop. The statement is closed in the finally block, whether the read
 * succeeds or throws.
 */
package app.server.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.server.ServerNodePersistent

/**
 * Reads every row of the server_node table (the flow ServerNodeDaoImpl.observeServerNodes gives).
 */
class ServerNodeListQuery : (Any?) -> Any? {
    /**
     * The argument must be a SQLiteConnection; anything else fails the cast before any statement
     * is prepared.
     */
    override fun invoke(o: Any?): Any? {
          val _conn = o as SQLiteConnection
          // The mapping is the same as for the server table, except that server_id takes the place
          // of node_id, is_torrent and has_ads.
          val _stmt = _conn.prepare("SELECT * FROM server_node")
          try {
            // If a column is missing from the result, this throws before any row is read, and the
            // finally block still closes the statement.
            val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfCountryCode = getColumnIndexOrThrow(_stmt,
                "country_code")
            val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "type")
            val _columnIndexOfLoad = getColumnIndexOrThrow(_stmt, "load")
            val _columnIndexOfIsIke2NodeSwitchAvailable =
                getColumnIndexOrThrow(_stmt, "is_ike2_node_switch_available")
            val _columnIndexOfNearest = getColumnIndexOrThrow(_stmt, "nearest")
            val _columnIndexOfFavourite = getColumnIndexOrThrow(_stmt,
                "favourite")
            val _columnIndexOfServerId = getColumnIndexOrThrow(_stmt, "server_id")
            // An empty table leaves this list empty, so the caller gets an empty list, never null.
            val _result = mutableListOf<ServerNodePersistent>()
            while (_stmt.step()) {
              val _item: ServerNodePersistent
              val _tmpId: Int
              // Ids are read as 64-bit integers and narrowed with toInt, which keeps only the low
              // 32 bits.
              _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
              val _tmpCountryCode: String
              _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
              val _tmpName: String
              _tmpName = _stmt.getText(_columnIndexOfName)
              val _tmpType: String
              _tmpType = _stmt.getText(_columnIndexOfType)
              val _tmpLoad: Double
              _tmpLoad = _stmt.getDouble(_columnIndexOfLoad)
              val _tmpIsIke2NodeSwitchAvailable: Boolean
              val _tmp: Int
              // Any nonzero stored value reads as true, not only 1: for example, 2 gives true and
              // 0 gives false.
              _tmp = _stmt.getLong(_columnIndexOfIsIke2NodeSwitchAvailable).toInt()
              _tmpIsIke2NodeSwitchAvailable = _tmp != 0
              val _tmpNearest: Boolean
              val _tmp_1: Int
              _tmp_1 = _stmt.getLong(_columnIndexOfNearest).toInt()
              _tmpNearest = _tmp_1 != 0
              val _tmpFavourite: Boolean
              val _tmp_2: Int
              _tmp_2 = _stmt.getLong(_columnIndexOfFavourite).toInt()
              _tmpFavourite = _tmp_2 != 0
              val _tmpServerId: Int
              _tmpServerId = _stmt.getLong(_columnIndexOfServerId).toInt()
              // The arguments are positional, so their order must match the ServerNodePersistent
              // constructor: id, country code, name, type, load, the three flags, then server id.
              _item =
                  ServerNodePersistent(_tmpId,_tmpCountryCode,_tmpName,_tmpType,_tmpLoad,_tmpIsIke2NodeSwitchAvailable,_tmpNearest,_tmpFavourite,_tmpServerId)
              _result.add(_item)
            }
            return _result
          } finally {
            _stmt.close()
          }
    }
}
