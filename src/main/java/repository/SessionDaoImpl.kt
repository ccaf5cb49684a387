/*
 * Reads and writes the single vpn_protocol row with id 1 through Room, with both paths going
 * through the database given at construction. getSession wraps its query in a flow that Room runs
 * again whenever it sees a write to vpn_protocol. store writes through the shared insert adapter,
 * so a store makes any open getSession flow emit the new row.
 */
package repository

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.protocol.VpnProtocolEntity
import dorvetor.MultiEntityInsertAdapter
import kotlinx.coroutines.flow.Flow

/**
 * Room-backed [SessionDao] over vpn_protocol, in the form Room 2.7 generates.
 */
public class SessionDaoImpl(
    __db: RoomDatabase,
) : SessionDao {
    private val __db: RoomDatabase

    /** INSERT OR REPLACE into vpn_protocol (kind 3 of the shared insert adapter). */
    public val insertAdapter: EntityInsertAdapter<Any>

    init {
        this.__db = __db
        this.insertAdapter = MultiEntityInsertAdapter(3)
    }

    public override fun getSession(): Flow<VpnProtocolEntity?> {
        val _sql: String = "SELECT * FROM vpn_protocol WHERE id = 1"
        // The false argument keeps the read outside a transaction. The table list names what Room
        // watches to decide when to run this block again.
        return createFlow(__db, false, arrayOf("vpn_protocol")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSelectedProtocol: Int = getColumnIndexOrThrow(_stmt, "selected_protocol")
                val _result: VpnProtocolEntity?
                if (_stmt.step()) {
                    val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
                    // selected_protocol is read with no isNull check, so the column has to hold
                    // text for the entity to be built.
                    val _tmpSelectedProtocol: String = _stmt.getText(_columnIndexOfSelectedProtocol)
                    _result = VpnProtocolEntity(_tmpId, _tmpSelectedProtocol)
                } else {
                    _result = null
                }
                _result
            } finally {
                // The finally block closes the statement on every path, including when a column
                // lookup or a read throws.
                _stmt.close()
            }
        }
    }

    public override fun store(settings: VpnProtocolEntity) {
        // The insert runs on a writable connection inside a transaction, and the calling thread
        // waits until it finishes.
        performBlocking(__db, false, true) { _connection ->
            insertAdapter.insert(_connection, settings)
        }
    }
}
