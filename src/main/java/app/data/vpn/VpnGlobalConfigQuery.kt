/*
 * Runs one prepared query on a SQLite connection and maps the matching row to a
 * VpnGlobalConfigPersistent. The JSON columns for geolocation and exclusions are decoded with
 * kotlinx Json, and app_preset is turned into a protocol by VpnGlobalConfigDaoImpl.parseProtocol.
 * Column positions are found by name before the row is stepped.
 */
package app.data.vpn

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import kotlinx.serialization.json.Json
import vpnconfig.GeolocationPersistent
import vpnconfig.VpnGlobalConfigPersistent

/**
 * Reads the single vpn_global_config row (id 1), or null when there is none: the query of the
 * flow VpnGlobalConfigDaoImpl.observeGlobalConfig gives.
 */
class VpnGlobalConfigQuery : (Any?) -> Any? {
    /**
     * The argument must be a SQLiteConnection; any other value fails the cast before a statement
     * is prepared.
     */
    override fun invoke(p1: Any?): Any? {
            val statement = (p1 as SQLiteConnection).prepare("SELECT * FROM vpn_global_config WHERE id = 1")
            try {
                // Lookup by name makes the select's column order irrelevant; a missing column
                // throws before any row is read. Positions 0 to 12 of this list match the reads
                // below.
                val indices = arrayOf("id", "app_name", "url", "creepy", "version_name", "connection_config_route", "v2ray_check_connection_url", "v2ray_check_connection_url_dup", "geolocation", "token_flow", "exclusions_flow", "is_premium", "app_preset")
                    .map { getColumnIndexOrThrow(statement, it) }
                // Only the first row step() yields is mapped; later rows are never stepped.
                return statement.step().let { hasRecord ->
                    if (hasRecord) {
                        // Only geolocation, token_flow and exclusions_flow are checked for NULL.
                        // Those become null fields instead of being decoded; every other column is
                        // read unconditionally.
                        VpnGlobalConfigPersistent(
                            id = statement.getLong(indices[0]).toInt(),
                            appName = statement.getText(indices[1]),
                            url = statement.getText(indices[2]),
                            creepy = statement.getText(indices[3]),
                            versionName = statement.getText(indices[4]),
                            connectionConfigRoute = statement.getText(indices[5]),
                            v2rayCheckConnectionUrl = statement.getText(indices[6]),
                            v2rayCheckConnectionUrlDup = statement.getText(indices[7]),
                            geolocation = (if (statement.isNull(indices[8])) null else statement.getText(indices[8]))?.let {
                                // Text that is not valid JSON for GeolocationPersistent throws
                                // here, and finally still closes the statement.
                                Json.decodeFromString<GeolocationPersistent?>(it)
                            },
                            tokenFlow = if (statement.isNull(indices[9])) null else statement.getText(indices[9]),
                            exclusions = (if (statement.isNull(indices[10])) null else statement.getText(indices[10]))?.let {
                                // For example, ["a","a"] decodes to a set with one element.
                                Json.decodeFromString<HashSet<String>?>(it)
                            },
                            isPremium = statement.getLong(indices[11]).toInt() != 0,
                            appPreset = VpnGlobalConfigDaoImpl.parseProtocol(statement.getText(indices[12])),
                        )
                    } else {
                        null
                    }
                }
            } finally {
                // Runs after a mapped row, a null result or a throw.
                statement.close()
            }
    }
}
