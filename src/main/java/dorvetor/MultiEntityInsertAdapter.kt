/*
 * Gives Room one insert adapter for many tables, with entityKind, fixed at construction, picking
 * both the SQL text from createQuery and the branch used in bind. Room prepares the statement from
 * createQuery and then calls bind for each entity, so the two when expressions must stay in step:
 * the same kind number must name the same table and column order. Each bind branch then fills
 * placeholders from 1 upward in exactly that order. Entities arrive as Any and are cast for their
 * kind, so an object of another type throws ClassCastException. Nullable values are written as SQL
 * NULL and booleans as 0 or 1.
 */
package dorvetor

import app.server.ServerNodePersistent
import app.server.ServerPersistent
import app.connection.ConnectionConfigEntity
import app.stats.VpnStatsEntity
import app.account.AccountEntity
import app.protocol.VpnProtocolEntity
import app.pkginfo.PackageInfo2
import app.data.storage.LastKnownAppVersionEntity
import app.auth.entity.AuthToken
import app.connection.ConnectionConfig
import app.geo.GeoInfo
import app.push.PushPersistent
import app.settings.LocationUpdateEvent
import app.storage.EntityRecord

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Insert adapter shared by several entities; [entityKind] selects the table and how the entity is bound.
 */
class MultiEntityInsertAdapter(
    val entityKind: Int,
) : EntityInsertAdapter<Any>() {

    /**
     * Any kind outside 0..12, negative ones included, falls through to the transactions insert.
     * Most kinds use OR REPLACE, so a row whose key already exists is deleted and written again.
     * Kinds 10 and 11 use OR IGNORE, so an existing row is kept and the new one is dropped.
     */
    override fun createQuery(): String = when (entityKind) {
        // Kind 0 lists 26 columns against 26 placeholders. Adding a column means adding a
        // placeholder here and a bind call at the matching index in bind.
        0 -> "INSERT OR REPLACE INTO `connection_config` (`id`,`node_id`,`ip_address`,`host`,`scheme`,`shared_key`,`ca`,`ovpn_tcp_port`,`ovpn_udp_port`,`ss_port`,`proxy_port`,`city`,`access_user`,`access_key`,`public_key`,`private_key`,`expire_seconds`,`ovpn_config`,`wireguard_config`,`xray_config`,`field_is_ike_supt`,`field_is_xray_supt`,`field_is_udp_supt`,`field_is_tcp_supt`,`field_is_udp_xor_supt`,`field_is_tcp_xor_supt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        1 -> "INSERT OR REPLACE INTO `vpn_stats` (`id`,`max_connect_duration`,`connection_count`) VALUES (?,?,?)"
        2 -> "INSERT OR REPLACE INTO `account` (`id`,`backend_id`,`email`,`access_days_left`,`access_type`,`ends_at`,`subscription_offer_access_month`,`subscription_gateway_key`) VALUES (?,?,?,?,?,?,?,?)"
        3 -> "INSERT OR REPLACE INTO `vpn_protocol` (`id`,`selected_protocol`) VALUES (?,?)"
        4 -> "INSERT OR REPLACE INTO `app_exceptions` (`id`,`icon`,`name`) VALUES (?,?,?)"
        5 -> "INSERT OR REPLACE INTO `last_known_app_version` (`id`,`version_for_feedback`,`available_new_version`,`available_new_url`) VALUES (?,?,?,?)"
        6 -> "INSERT OR REPLACE INTO `auth_token` (`id`,`token`) VALUES (?,?)"
        // Kind 7 writes to the same connection_config table as kind 0 but with its own column
        // list: id, name, config and two availability flags.
        7 -> "INSERT OR REPLACE INTO `connection_config` (`id`,`name`,`config`,`field_ovpn_available`,`field_xray_available`) VALUES (?,?,?,?,?)"
        8 -> "INSERT OR REPLACE INTO `geolocation` (`id`,`ip`,`iso_code`,`country`,`is_protected`,`city`) VALUES (?,?,?,?,?,?)"
        9 -> "INSERT OR REPLACE INTO `push_persistent` (`id`,`active_token`,`locale`,`geo`) VALUES (?,?,?,?)"
        // With OR IGNORE, a server row whose key already exists keeps every stored value, the
        // favourite column included.
        10 -> "INSERT OR IGNORE INTO `server` (`id`,`country_code`,`name`,`type`,`load`,`is_ike2_node_switch_available`,`nearest`,`favourite`,`node_id`,`is_torrent`,`has_ads`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
        11 -> "INSERT OR IGNORE INTO `server_node` (`id`,`country_code`,`name`,`type`,`load`,`is_ike2_node_switch_available`,`nearest`,`favourite`,`server_id`) VALUES (?,?,?,?,?,?,?,?,?)"
        12 -> "INSERT OR REPLACE INTO `settings` (`id`,`selected_location`,`autoconnect`,`reconnect`,`exceptions`) VALUES (?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `transactions` (`product_id`,`user_id`,`token`,`gateway`,`currency`,`recurring`,`is_trial`) VALUES (?,?,?,?,?,?,?)"
    }

    /**
     * Placeholder indexes are 1-based and follow the column order of the matching createQuery
     * string. Each branch casts entity to its kind's type before binding anything.
     */
    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (entityKind) {
            0 -> {
                val e = entity as ConnectionConfigEntity
                // Int properties are widened with toLong before bindLong, for example id = 7 binds
                // 7L at index 1.
                statement.bindLong(1, e.id.toLong())
                statement.bindLong(2, e.nodeId.toLong())
                statement.bindText(3, e.ipAddress)
                statement.bindText(4, e.host)
                statement.bindText(5, e.scheme)
                statement.bindText(6, e.sharedKey)
                // Each nullable property is checked first and written as SQL NULL when absent. The
                // else branch relies on a smart cast to the non-null value.
                if (e.ca == null) statement.bindNull(7) else statement.bindText(7, e.ca)
                if (e.ovpnTcpPort == null) statement.bindNull(8) else statement.bindLong(8, e.ovpnTcpPort.toLong())
                if (e.ovpnUdpPort == null) statement.bindNull(9) else statement.bindLong(9, e.ovpnUdpPort.toLong())
                statement.bindLong(10, e.ssPort.toLong())
                statement.bindLong(11, e.proxyPort.toLong())
                statement.bindText(12, e.city)
                statement.bindText(13, e.accessUser)
                statement.bindText(14, e.accessKey)
                if (e.publicKey == null) statement.bindNull(15) else statement.bindText(15, e.publicKey)
                if (e.privateKey == null) statement.bindNull(16) else statement.bindText(16, e.privateKey)
                statement.bindLong(17, e.expireSeconds.toLong())
                if (e.ovpnConfig == null) statement.bindNull(18) else statement.bindText(18, e.ovpnConfig)
                if (e.wireguardConfig == null) statement.bindNull(19) else statement.bindText(19, e.wireguardConfig)
                if (e.xrayConfig == null) statement.bindNull(20) else statement.bindText(20, e.xrayConfig)
                // The six support flags are stored as integers, and a null flag stays NULL rather
                // than becoming 0, so unknown and unsupported remain different values in the
                // table.
                if (e.isIkeSupported == null) statement.bindNull(21) else statement.bindLong(21, e.isIkeSupported.toLong())
                if (e.isXraySupported == null) statement.bindNull(22) else statement.bindLong(22, e.isXraySupported.toLong())
                if (e.isUdpSupported == null) statement.bindNull(23) else statement.bindLong(23, e.isUdpSupported.toLong())
                if (e.isTcpSupported == null) statement.bindNull(24) else statement.bindLong(24, e.isTcpSupported.toLong())
                if (e.isUdpXorSupported == null) statement.bindNull(25) else statement.bindLong(25, e.isUdpXorSupported.toLong())
                if (e.isTcpXorSupported == null) statement.bindNull(26) else statement.bindLong(26, e.isTcpXorSupported.toLong())
            }
            1 -> {
                val e = entity as VpnStatsEntity
                statement.bindLong(1, e.id.toLong())
                // Both counters are bound as they are, with no conversion.
                statement.bindLong(2, e.maxConnectDuration)
                statement.bindLong(3, e.connectionCount)
            }
            2 -> {
                val e = entity as AccountEntity
                statement.bindLong(1, e.id.toLong())
                statement.bindLong(2, e.backendId.toLong())
                statement.bindText(3, e.email)
                // When accessDaysLeft, endsAt or the offer month is null, that column gets NULL.
                // Otherwise the value is widened to Long.
                if (e.accessDaysLeft == null) statement.bindNull(4) else statement.bindLong(4, e.accessDaysLeft.toLong())
                if (e.accessType == null) statement.bindNull(5) else statement.bindText(5, e.accessType)
                if (e.endsAt == null) statement.bindNull(6) else statement.bindLong(6, e.endsAt.toLong())
                if (e.subscriptionOfferAccessMonth == null) statement.bindNull(7) else statement.bindLong(7, e.subscriptionOfferAccessMonth.toLong())
                if (e.subscriptionGatewayKey == null) statement.bindNull(8) else statement.bindText(8, e.subscriptionGatewayKey)
            }
            3 -> {
                val e = entity as VpnProtocolEntity
                statement.bindLong(1, e.id.toLong())
                statement.bindText(2, e.selectedProtocol)
            }
            4 -> {
                val e = entity as PackageInfo2
                // The package id is text and fills the id column, and the icon is stored as a blob
                // of bytes.
                statement.bindText(1, e.pkgId)
                statement.bindBlob(2, e.icon)
                statement.bindText(3, e.name)
            }
            5 -> {
                val e = entity as LastKnownAppVersionEntity
                statement.bindLong(1, e.id.toLong())
                if (e.versionForFeedback == null) statement.bindNull(2) else statement.bindText(2, e.versionForFeedback)
                if (e.availableNewVersion == null) statement.bindNull(3) else statement.bindText(3, e.availableNewVersion)
                if (e.availableNewUrl == null) statement.bindNull(4) else statement.bindText(4, e.availableNewUrl)
            }
            6 -> {
                val e = entity as AuthToken
                statement.bindLong(1, e.id.toLong())
                statement.bindText(2, e.token)
            }
            7 -> {
                val e = entity as ConnectionConfig
                // A null id binds NULL to the id column. Otherwise the id is widened to Long.
                if (e.id == null) statement.bindNull(1) else statement.bindLong(1, e.id.toLong())
                statement.bindText(2, e.name)
                statement.bindText(3, e.config)
                // A nullable Boolean maps to three states: true becomes 1, false becomes 0 and
                // null becomes NULL. For example, ovpnAvailable = false binds 0 at index 4.
                val ovpnLong = e.ovpnAvailable?.let { if (it) 1L else 0L }
                if (ovpnLong == null) statement.bindNull(4) else statement.bindLong(4, ovpnLong)
                val xrayLong = e.xrayAvailable?.let { if (it) 1L else 0L }
                if (xrayLong == null) statement.bindNull(5) else statement.bindLong(5, xrayLong)
            }
            8 -> {
                val e = entity as GeoInfo
                statement.bindLong(1, e.id.toLong())
                statement.bindText(2, e.ip)
                statement.bindText(3, e.isoCode)
                statement.bindText(4, e.country)
                // isProxy fills the is_protected column as 1 or 0.
                statement.bindLong(5, if (e.isProxy) 1L else 0L)
                statement.bindText(6, e.city)
            }
            9 -> {
                val e = entity as PushPersistent
                statement.bindLong(1, e.id.toLong())
                if (e.activeToken == null) statement.bindNull(2) else statement.bindText(2, e.activeToken)
                statement.bindText(3, e.locale)
                statement.bindText(4, e.geo)
            }
            10 -> {
                val e = entity as ServerPersistent
                statement.bindLong(1, e.id.toLong())
                statement.bindText(2, e.countryCode)
                statement.bindText(3, e.name)
                statement.bindText(4, e.type)
                // load is bound as a floating-point value through bindDouble.
                statement.bindDouble(5, e.load)
                statement.bindLong(6, if (e.isIke2SwitchAvailable) 1L else 0L)
                statement.bindLong(7, if (e.isNearest) 1L else 0L)
                statement.bindLong(8, if (e.isFavourite) 1L else 0L)
                // nodeId goes to index 9, after the three flag columns, matching the kind 10
                // column list. The torrent and ads flags follow at 10 and 11.
                statement.bindLong(9, e.nodeId.toLong())
                statement.bindLong(10, if (e.isTorrent) 1L else 0L)
                statement.bindLong(11, if (e.hasAds) 1L else 0L)
            }
            11 -> {
                val e = entity as ServerNodePersistent
                statement.bindLong(1, e.id.toLong())
                statement.bindText(2, e.countryCode)
                statement.bindText(3, e.name)
                statement.bindText(4, e.type)
                statement.bindDouble(5, e.load)
                statement.bindLong(6, if (e.isIke2SwitchAvailable) 1L else 0L)
                statement.bindLong(7, if (e.isNearest) 1L else 0L)
                statement.bindLong(8, if (e.isFavourite) 1L else 0L)
                // Index 9 here is server_id, filled from nodeServerId. There are no torrent or ads
                // columns for nodes.
                statement.bindLong(9, e.nodeServerId.toLong())
            }
            12 -> {
                // Kind 12 writes a LocationUpdateEvent into the settings table, and
                // exceptionsEnabled fills the exceptions column as 1 or 0.
                val e = entity as LocationUpdateEvent
                statement.bindLong(1, e.id.toLong())
                statement.bindText(2, e.selectedLocation)
                statement.bindLong(3, if (e.autoconnect) 1L else 0L)
                statement.bindLong(4, if (e.reconnect) 1L else 0L)
                statement.bindLong(5, if (e.exceptionsEnabled) 1L else 0L)
            }
            else -> {
                // The fallback kind has no id column, so productId is the first placeholder. It is
                // the only value in this branch bound without a null check.
                val e = entity as EntityRecord
                statement.bindText(1, e.productId)
                if (e.userId == null) statement.bindNull(2) else statement.bindText(2, e.userId)
                if (e.token == null) statement.bindNull(3) else statement.bindText(3, e.token)
                if (e.gateway == null) statement.bindNull(4) else statement.bindText(4, e.gateway)
                if (e.currency == null) statement.bindNull(5) else statement.bindText(5, e.currency)
                val recurringLong = e.recurring?.let { if (it) 1L else 0L }
                if (recurringLong == null) statement.bindNull(6) else statement.bindLong(6, recurringLong)
                // trial is bound as text into is_trial, unlike recurring just above, which is
                // converted to 1, 0 or NULL.
                if (e.trial == null) statement.bindNull(7) else statement.bindText(7, e.trial)
            }
        }
    }
}
