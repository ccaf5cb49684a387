package app.data.vpn

import androidx.sqlite.SQLiteConnection
import vpnconfig.VpnConfigPersistent

/** Writes [config] through [dao]'s insert adapter on the connection it is given. */
class VpnConfigInsert(private val dao: VpnConfigDaoImpl, private val config: VpnConfigPersistent) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        return dao.insertAdapter.insert(connection, config)
    }
}
