/*
 * Builds the SQL and bound values that write one VpnConfigPersistent into vpn_config; Room
 * prepares the createQuery text and calls bind for each entity, so a row whose id already exists
 * is replaced.
 */
package app.data.vpn

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.vpn.Protocol
import kotlinx.serialization.json.Json
import vpnconfig.EnumerationRulePersistent
import vpnconfig.GeolocationRulesPersistent
import vpnconfig.VpnConfigPersistent

/**
 * INSERT OR REPLACE of a vpn_config row; the JSON columns are written in the form
 * [VpnConfigQuery] reads back.
 */
class VpnConfigInsertAdapter : EntityInsertAdapter<VpnConfigPersistent>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `vpn_config` (`id`,`is_enumeration_available`,`all_protocols`,`default_enumeration_rule`,`geolocation_rules`) VALUES (?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: VpnConfigPersistent) {
        // Parameter indices are 1-based, in the column order of the query.
        statement.bindLong(1, entity.id.toLong())
        // Stored as 1 or 0; the reader takes any non-zero value as true.
        statement.bindLong(2, if (entity.isEnumerationAvailable) 1L else 0L)
        statement.bindText(3, Json.encodeToString<List<Protocol>>(entity.allProtocols))
        statement.bindText(4, Json.encodeToString<EnumerationRulePersistent>(entity.defaultEnumerationRule))
        statement.bindText(5, Json.encodeToString<List<GeolocationRulesPersistent>>(entity.geolocationRules))
    }
}
