/*
 * Runs one of several single-result database operations chosen by kind, with key as its only
 * integer input. Kinds 0 and 1 take an SQLiteConnection, fetch at most one row by id and map its
 * columns into a ServerPersistent or a ServerNodePersistent. Kind 2 always throws, and higher
 * kinds act on a SupportSQLiteDatabase instead. Each branch casts p1 to the type it needs, so
 * passing the wrong kind of database object throws ClassCastException.
 */
package app.server.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import app.server.ServerPersistent
import app.server.ServerNodePersistent

/**
 * key is a row id for kinds 0 and 1, the reported index for kind 2, and a version or cache size
 * for the SupportSQLiteDatabase kinds.
 */
class ServerQuery(
    private val key: Int,
    private val kind: Int,
) : (Any?) -> Any? {

    // kind 0 loads a server, 1 loads a server node, 2 reports a missing index,
    // the rest delegate to the auto-closing database with key
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kind 0 returns null when no server has the id, so callers must handle a missing row.
        0 -> {
            // In SQLite, == compares like =, and limit 1 stops after the first match.
            val _cmd = "SELECT * FROM server where id == ? limit 1"
            val _connection = p1 as SQLiteConnection
            val _stmt = _connection.prepare(_cmd)
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, key.toLong())
                // Columns are looked up by name, so the order that SELECT * returns does not
                // matter. A column missing from the table throws before any row is read.
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCountryCode = getColumnIndexOrThrow(_stmt, "country_code")
                val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfLoad = getColumnIndexOrThrow(_stmt, "load")
                val _columnIndexOfSupportsIke2NodeSwitch = getColumnIndexOrThrow(_stmt, "is_ike2_node_switch_available")
                val _columnIndexOfIsNearest = getColumnIndexOrThrow(_stmt, "nearest")
                val _columnIndexOfIsFavourite = getColumnIndexOrThrow(_stmt, "favourite")
                // The node_id value becomes the ninth ServerPersistent argument.
                val _columnIndexOfPriority = getColumnIndexOrThrow(_stmt, "node_id")
                val _columnIndexOfIsTorrent = getColumnIndexOrThrow(_stmt, "is_torrent")
                val _columnIndexOfIsAds = getColumnIndexOrThrow(_stmt, "has_ads")
                val _result: ServerPersistent?
                if (_stmt.step()) {
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpCountryCode: String
                    _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpType: String
                    _tmpType = _stmt.getText(_columnIndexOfType)
                    val _tmpLoad: Double
                    _tmpLoad = _stmt.getDouble(_columnIndexOfLoad)
                    val _tmpSupportsIke2NodeSwitch: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfSupportsIke2NodeSwitch).toInt()
                    // Any nonzero stored value counts as true. Stored 1 or 2 gives true, and 0
                    // gives false.
                    _tmpSupportsIke2NodeSwitch = _tmp != 0
                    val _tmpIsNearest: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsNearest).toInt()
                    _tmpIsNearest = _tmp_1 != 0
                    val _tmpIsFavourite: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsFavourite).toInt()
                    _tmpIsFavourite = _tmp_2 != 0
                    val _tmpNodeId: Int
                    _tmpNodeId = _stmt.getLong(_columnIndexOfPriority).toInt()
                    val _tmpIsTorrent: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfIsTorrent).toInt()
                    _tmpIsTorrent = _tmp_3 != 0
                    val _tmpHasAds: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfIsAds).toInt()
                    _tmpHasAds = _tmp_4 != 0
                    // Arguments are positional, so they must follow the ServerPersistent
                    // constructor order, with the node_id value in ninth place.
                    _result = ServerPersistent(_tmpId, _tmpCountryCode, _tmpName, _tmpType, _tmpLoad, _tmpSupportsIke2NodeSwitch, _tmpIsNearest, _tmpIsFavourite, _tmpNodeId, _tmpIsTorrent, _tmpHasAds)
                } else {
                    _result = null
                }
                // This value is the branch result: the mapped server, or null.
                _result
            } finally {
                // The statement is closed on every path, including when a column lookup throws.
                _stmt.close()
            }
        }
        // Kind 1 mirrors kind 0 for server_node. It reads server_id in place of node_id,
        // is_torrent and has_ads, and has no null result.
        1 -> {
            val _cmd_1 = "SELECT * FROM server_node where id == ? limit 1"
            val _connection_1 = p1 as SQLiteConnection
            val _stmt_1 = _connection_1.prepare(_cmd_1)
            try {
                var _argIndex_1 = 1
                _stmt_1.bindLong(_argIndex_1, key.toLong())
                val _columnIndexOfId_1 = getColumnIndexOrThrow(_stmt_1, "id")
                val _columnIndexOfCountryCode_1 = getColumnIndexOrThrow(_stmt_1, "country_code")
                val _columnIndexOfName_1 = getColumnIndexOrThrow(_stmt_1, "name")
                val _columnIndexOfType_1 = getColumnIndexOrThrow(_stmt_1, "type")
                val _columnIndexOfLoad_1 = getColumnIndexOrThrow(_stmt_1, "load")
                val _columnIndexOfSupportsIke2NodeSwitch_1 = getColumnIndexOrThrow(_stmt_1, "is_ike2_node_switch_available")
                val _columnIndexOfIsNearest_1 = getColumnIndexOrThrow(_stmt_1, "nearest")
                val _columnIndexOfIsFavourite_1 = getColumnIndexOrThrow(_stmt_1, "favourite")
                val _columnIndexOfServerId = getColumnIndexOrThrow(_stmt_1, "server_id")
                // The type is non-null because the empty case throws instead of assigning.
                val _result_1: ServerNodePersistent
                if (_stmt_1.step()) {
                    val _tmpId_1: Int
                    _tmpId_1 = _stmt_1.getLong(_columnIndexOfId_1).toInt()
                    val _tmpCountryCode_1: String
                    _tmpCountryCode_1 = _stmt_1.getText(_columnIndexOfCountryCode_1)
                    val _tmpName_1: String
                    _tmpName_1 = _stmt_1.getText(_columnIndexOfName_1)
                    val _tmpType_1: String
                    _tmpType_1 = _stmt_1.getText(_columnIndexOfType_1)
                    val _tmpLoad_1: Double
                    _tmpLoad_1 = _stmt_1.getDouble(_columnIndexOfLoad_1)
                    val _tmpSupportsIke2NodeSwitch_1: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt_1.getLong(_columnIndexOfSupportsIke2NodeSwitch_1).toInt()
                    _tmpSupportsIke2NodeSwitch_1 = _tmp_5 != 0
                    val _tmpIsNearest_1: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt_1.getLong(_columnIndexOfIsNearest_1).toInt()
                    _tmpIsNearest_1 = _tmp_6 != 0
                    val _tmpIsFavourite_1: Boolean
                    val _tmp_7: Int
                    _tmp_7 = _stmt_1.getLong(_columnIndexOfIsFavourite_1).toInt()
                    _tmpIsFavourite_1 = _tmp_7 != 0
                    val _tmpServerId: Int
                    _tmpServerId = _stmt_1.getLong(_columnIndexOfServerId).toInt()
                    // Nine values are passed positionally, with server_id last.
                    _result_1 = ServerNodePersistent(_tmpId_1, _tmpCountryCode_1, _tmpName_1, _tmpType_1, _tmpLoad_1, _tmpSupportsIke2NodeSwitch_1, _tmpIsNearest_1, _tmpIsFavourite_1, _tmpServerId)
                } else {
                    // error() throws IllegalStateException, so callers never receive a null
                    // ServerNodePersistent.
                    error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.brivofen.persistent.persistent.server.ServerNodePersistent>.")
                }
                // Reached only after a row was mapped, since the empty case has already thrown.
                _result_1
            } finally {
                // The statement is closed even when the empty-result error is thrown.
                _stmt_1.close()
            }
        }
        // p1 is ignored here, and key appears only in the message. For example, key 3 reports
        // index 3.
        2 -> throw IndexOutOfBoundsException("Collection doesn't contain element at index ${key}.")
        // Sets the database version to key, so kind 3 with key 5 sets version 5. The lambda's
        // result is Unit, so this branch returns Unit.
        3 -> (p1 as SupportSQLiteDatabase).let { it.version = key }
        // needUpgrade returns true only when key exceeds the current version. With version 4, key
        // 5 gives true and key 4 gives false. Every other kind, including negative values, sets
        // the maximum SQL cache size to key.
        4 -> (p1 as SupportSQLiteDatabase).needUpgrade(key)
        else -> (p1 as SupportSQLiteDatabase).setMaxSqlCacheSize(key)
    }
}
