package app.data.vpn

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.vpn.Protocol
import kotlinx.serialization.json.Json
import vpnconfig.EnumerationRulePersistent
import vpnconfig.GeolocationRulesPersistent
import vpnconfig.VpnConfigPersistent

/**
 * Reads the single vpn_config row (id 1), or null when there is none: the query of the flow
 * VpnConfigDaoImpl.observeConfig gives.
 */
class VpnConfigQuery : (Any?) -> Any? {
    // Single-row read like the table_connection_status query. Integer flags become true for any
    // non-zero value. JSON columns are decoded, and malformed JSON throws while the statement
    // still gets closed.
    override fun invoke(p1: Any?): Any? {
            val statement = (p1 as SQLiteConnection).prepare("SELECT * FROM vpn_config WHERE id = 1")
            try {
                val indices = arrayOf("id", "is_enumeration_available", "all_protocols", "default_enumeration_rule", "geolocation_rules")
                    .map { getColumnIndexOrThrow(statement, it) }
                return statement.step().let { hasRecord ->
                    if (hasRecord) {
                        VpnConfigPersistent(
                            id = statement.getLong(indices[0]).toInt(),
                            isEnumerationAvailable = statement.getLong(indices[1]).toInt() != 0,
                            allProtocols = Json.decodeFromString<List<Protocol>>(
                                statement.getText(indices[2]),
                            ),
                            defaultEnumerationRule = Json.decodeFromString<EnumerationRulePersistent>(
                                statement.getText(indices[3]),
                            ),
                            geolocationRules = Json.decodeFromString<List<GeolocationRulesPersistent>>(
                                statement.getText(indices[4]),
                            ),
                        )
                    } else {
                        null
                    }
                }
            } finally {
                statement.close()
            }
    }
}
