package app.data.vpn

import androidx.sqlite.SQLiteConnection
import vpnconfig.VpnGlobalConfigPersistent

/** Writes [config] through [dao]'s insert adapter on the connection it is given. */
class VpnGlobalConfigInsert(private val dao: VpnGlobalConfigDaoImpl, private val config: VpnGlobalConfigPersistent) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        return dao.insertAdapter.insert(connection, config)
    }
}
