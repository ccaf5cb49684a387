/*
 * Maps a VpnGlobalConfigPersistent onto the thirteen parameters of a vpn_global_config upsert;
 * Room prepares the createQuery text and calls bind for each entity, so a row whose id already
 * exists is replaced whole.
 */
package app.data.vpn

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import kotlinx.serialization.json.Json
import vpnconfig.GeolocationPersistent
import vpnconfig.VpnGlobalConfigPersistent

/**
 * INSERT OR REPLACE of a vpn_global_config row. geolocation, token_flow and exclusions_flow are
 * bound as NULL when absent; app_preset is stored by name, as
 * [VpnGlobalConfigDaoImpl.parseProtocol] reads it back.
 */
class VpnGlobalConfigInsertAdapter : EntityInsertAdapter<VpnGlobalConfigPersistent>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `vpn_global_config` (`id`,`app_name`,`url`,`creepy`,`version_name`,`connection_config_route`,`v2ray_check_connection_url`,`v2ray_check_connection_url_dup`,`geolocation`,`token_flow`,`exclusions_flow`,`is_premium`,`app_preset`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: VpnGlobalConfigPersistent) {
        // Bindings match the column list by position, starting at 1, so a new column has to be
        // added both to the query and here.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.appName)
        statement.bindText(3, entity.url)
        statement.bindText(4, entity.creepy)
        statement.bindText(5, entity.versionName)
        statement.bindText(6, entity.connectionConfigRoute)
        statement.bindText(7, entity.v2rayCheckConnectionUrl)
        statement.bindText(8, entity.v2rayCheckConnectionUrlDup)
        // Nullable fields are copied to locals so the smart cast holds between the null check and
        // the bind.
        val geolocation = entity.geolocation
        if (geolocation == null) {
            statement.bindNull(9)
        } else {
            statement.bindText(9, Json.encodeToString<GeolocationPersistent>(geolocation))
        }
        val tokenFlow = entity.tokenFlow
        if (tokenFlow == null) {
            statement.bindNull(10)
        } else {
            statement.bindText(10, tokenFlow)
        }
        val exclusions = entity.exclusions
        if (exclusions == null) {
            statement.bindNull(11)
        } else {
            // The exclusions set is stored as a JSON array of strings.
            statement.bindText(11, Json.encodeToString<HashSet<String>>(exclusions))
        }
        // is_premium is stored as 1 or 0.
        statement.bindLong(12, if (entity.isPremium) 1L else 0L)
        // The preset is saved by its enum constant name, so renaming a constant leaves rows
        // already stored with a name that no longer matches.
        statement.bindText(13, entity.appPreset.name)
    }
}
