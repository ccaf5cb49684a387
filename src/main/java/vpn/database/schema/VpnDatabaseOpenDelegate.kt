/*
 * Tells Room how to build, drop and check a six-table SQLite schema at version 9 for the database
 * object it is given. createAllTables runs the CREATE statements and then writes the identity hash
 * into room_master_table. dropAllTables removes the six data tables but leaves that bookkeeping
 * table in place. onValidateSchema builds the expected layout of each table as a TableInfo and
 * compares it, table by table, with what TableInfo.read finds through the live connection. The
 * CREATE strings and the expected Column maps describe the same columns, so a change to one must
 * be made in the other as well.
 */
package vpn.database.schema

import androidx.room.RoomOpenDelegate
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.TableInfo.ForeignKey
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import com.vpnlib.persistent.VpnLibraryDatabase_Impl
import com.vpnlib.persistent.internalInitInvalidationTracker

/**
 * The first constructor argument is the schema version. The second is the identity hash that
 * createAllTables also writes into room_master_table, so the two strings must stay equal. Room
 * compares the stored hash with this one when it opens the file. The third string is passed
 * through as the legacy hash.
 */
class VpnDatabaseOpenDelegate(val database: VpnLibraryDatabase_Impl) : RoomOpenDelegate(
    9,
    "5839604bc3d4f3aef21c0f5a99795f89",
    "b1ee323a9787cdff826948e49d15d3ad"
) {
    /**
     * Each statement uses IF NOT EXISTS, so running it over tables that already exist leaves them
     * and their rows untouched. An existing table with an older layout is not altered here;
     * onValidateSchema would report it instead.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        // Every data table here has a single INTEGER NOT NULL id as its primary key. In this table
        // only protocol is nullable, which matches its false not-null flag in onValidateSchema.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `table_connection_status` (`id` INTEGER NOT NULL, `connection_status` INTEGER NOT NULL, `connection_id` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `protocol` TEXT, PRIMARY KEY(`id`))"
        )
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `vpn_protocol` (`id` INTEGER NOT NULL, `selected_protocol` TEXT NOT NULL, PRIMARY KEY(`id`))"
        )
        // The nullable columns here are ca, the two ovpn ports, public_key, private_key, the three
        // config texts and the six field_is_* flags. Each must match a Column entry marked false
        // below. ss_port and proxy_port are non-null.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `connection_config` (`id` INTEGER NOT NULL, `node_id` INTEGER NOT NULL, `ip_address` TEXT NOT NULL, `host` TEXT NOT NULL, `scheme` TEXT NOT NULL, `shared_key` TEXT NOT NULL, `ca` TEXT, `ovpn_tcp_port` INTEGER, `ovpn_udp_port` INTEGER, `ss_port` INTEGER NOT NULL, `proxy_port` INTEGER NOT NULL, `city` TEXT NOT NULL, `access_user` TEXT NOT NULL, `access_key` TEXT NOT NULL, `public_key` TEXT, `private_key` TEXT, `expire_seconds` INTEGER NOT NULL, `ovpn_config` TEXT, `wireguard_config` TEXT, `xray_config` TEXT, `field_is_ike_supt` INTEGER, `field_is_xray_supt` INTEGER, `field_is_udp_supt` INTEGER, `field_is_tcp_supt` INTEGER, `field_is_udp_xor_supt` INTEGER, `field_is_tcp_xor_supt` INTEGER, PRIMARY KEY(`id`))"
        )
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `vpn_config` (`id` INTEGER NOT NULL, `is_enumeration_available` INTEGER NOT NULL, `all_protocols` TEXT NOT NULL, `default_enumeration_rule` TEXT NOT NULL, `geolocation_rules` TEXT NOT NULL, PRIMARY KEY(`id`))"
        )
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `vpn_global_config` (`id` INTEGER NOT NULL, `app_name` TEXT NOT NULL, `url` TEXT NOT NULL, `creepy` TEXT NOT NULL, `version_name` TEXT NOT NULL, `connection_config_route` TEXT NOT NULL, `v2ray_check_connection_url` TEXT NOT NULL, `v2ray_check_connection_url_dup` TEXT NOT NULL, `geolocation` TEXT, `token_flow` TEXT, `exclusions_flow` TEXT, `is_premium` INTEGER NOT NULL, `app_preset` TEXT NOT NULL, PRIMARY KEY(`id`))"
        )
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `vpn_stats` (`id` INTEGER NOT NULL, `max_connect_duration` INTEGER NOT NULL, `connection_count` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )
        // This is Room's bookkeeping table. It is not listed in dropAllTables, so the stored hash
        // row survives a drop followed by a recreate.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
        )
        // The fixed id 42 combined with INSERT OR REPLACE means repeated calls overwrite one row
        // instead of adding rows. The value must equal the identity hash given to the constructor.
        connection.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5839604bc3d4f3aef21c0f5a99795f89')"
        )
    }

    /**
     * Drops only the six data tables, in the same order they are created. No foreign keys link
     * them, so the order does not matter. IF EXISTS turns each statement into a no-op for a table
     * that is already gone.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL(
            "DROP TABLE IF EXISTS `table_connection_status`"
        )

        connection.execSQL(
            "DROP TABLE IF EXISTS `vpn_protocol`"
        )

        connection.execSQL(
            "DROP TABLE IF EXISTS `connection_config`"
        )

        connection.execSQL(
            "DROP TABLE IF EXISTS `vpn_config`"
        )

        connection.execSQL(
            "DROP TABLE IF EXISTS `vpn_global_config`"
        )

        connection.execSQL(
            "DROP TABLE IF EXISTS `vpn_stats`"
        )
    }

    /**
     * Left empty, so no seed rows are inserted after the tables are first created and every table
     * starts empty.
     */
    override fun onCreate(connection: SQLiteConnection) {}

    /**
     * Passes the open connection to the database's invalidation tracker so table changes can be
     * tracked. This runs on every open, not only after creation.
     */
    override fun onOpen(connection: SQLiteConnection) {
        database.internalInitInvalidationTracker(connection)
    }

    /**
     * Left empty, so no extra SQL runs here once migrations finish.
     */
    override fun onPostMigrate(connection: SQLiteConnection) {}

    /**
     * Removes Room's full-text-search sync triggers before migration SQL runs, so that migrations
     * altering tables do not collide with those triggers.
     */
    override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    // Compares each expected table layout with the one found in the database
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Each Column takes a name, declared type, not-null flag, primary-key position, default
        // value and a source marker. id gets position 1 as the only key column and all others get
        // 0. Every default is null because the CREATE statements declare no DEFAULT clauses.
        val statusColumns = mutableMapOf<String, Column>()
        statusColumns.put("id", Column("id", "INTEGER", true, 1, null, 1))
        statusColumns.put("connection_status", Column("connection_status", "INTEGER", true, 0, null, 1))
        statusColumns.put("connection_id", Column("connection_id", "INTEGER", true, 0, null, 1))
        statusColumns.put("updated_at", Column("updated_at", "INTEGER", true, 0, null, 1))
        statusColumns.put("protocol", Column("protocol", "TEXT", false, 0, null, 1))
        // Empty foreign-key and index sets mean the found table must have none either. An index
        // added to the file by other means would make the comparison fail.
        val statusForeignKeys = mutableSetOf<ForeignKey>()
        val statusIndices = mutableSetOf<TableInfo.Index>()
        val statusExpected =
            TableInfo("table_connection_status", statusColumns, statusForeignKeys, statusIndices)
        // read inspects the live table's columns, keys and indices through this connection. A
        // missing table yields a TableInfo without columns, which cannot equal the expected one.
        val statusFound =
            read(connection, "table_connection_status")
        // The first mismatch returns at once with a message naming the table, the entity class and
        // both layouts, so later tables are not checked. For example, if protocol were found to be
        // NOT NULL, the check would stop here with a false result.
        if (!statusExpected.equals(statusFound)) return ValidationResult(
            false,
            "table_connection_status(com.vpnlib.persistent.persistent.connectionstatus.ConnectionStatusPersistent).\n Expected:\n$statusExpected\n Found:\n$statusFound"
        )
        val protocolColumns = mutableMapOf<String, Column>()
        protocolColumns.put("id", Column("id", "INTEGER", true, 1, null, 1))
        protocolColumns.put("selected_protocol", Column("selected_protocol", "TEXT", true, 0, null, 1))
        val protocolForeignKeys = mutableSetOf<ForeignKey>()
        val protocolIndices = mutableSetOf<TableInfo.Index>()
        val protocolExpected =
            TableInfo("vpn_protocol", protocolColumns, protocolForeignKeys, protocolIndices)
        val protocolFound = read(connection, "vpn_protocol")
        if (!protocolExpected.equals(protocolFound)) return ValidationResult(
            false,
            "vpn_protocol(com.vpnlib.persistent.persistent.vpnprotocol.VpnProtocolPersistent).\n Expected:\n$protocolExpected\n Found:\n$protocolFound"
        )
        // This map holds 26 columns. Map order does not matter to the comparison, but each name,
        // type, not-null flag and key position must match the connection_config CREATE statement.
        val connectionConfigColumns = mutableMapOf<String, Column>()
        connectionConfigColumns.put("id", Column("id", "INTEGER", true, 1, null, 1))
        connectionConfigColumns.put("node_id", Column("node_id", "INTEGER", true, 0, null, 1))
        connectionConfigColumns.put("ip_address", Column("ip_address", "TEXT", true, 0, null, 1))
        connectionConfigColumns.put("host", Column("host", "TEXT", true, 0, null, 1))
        connectionConfigColumns.put("scheme", Column("scheme", "TEXT", true, 0, null, 1))
        connectionConfigColumns.put("shared_key", Column("shared_key", "TEXT", true, 0, null, 1))
        connectionConfigColumns.put("ca", Column("ca", "TEXT", false, 0, null, 1))
        connectionConfigColumns.put("ovpn_tcp_port", Column("ovpn_tcp_port", "INTEGER", false, 0, null, 1))
        connectionConfigColumns.put("ovpn_udp_port", Column("ovpn_udp_port", "INTEGER", false, 0, null, 1))
        connectionConfigColumns.put("ss_port", Column("ss_port", "INTEGER", true, 0, null, 1))
        connectionConfigColumns.put("proxy_port", Column("proxy_port", "INTEGER", true, 0, null, 1))
        connectionConfigColumns.put("city", Column("city", "TEXT", true, 0, null, 1))
        connectionConfigColumns.put("access_user", Column("access_user", "TEXT", true, 0, null, 1))
        connectionConfigColumns.put("access_key", Column("access_key", "TEXT", true, 0, null, 1))
        connectionConfigColumns.put("public_key", Column("public_key", "TEXT", false, 0, null, 1))
        connectionConfigColumns.put("private_key", Column("private_key", "TEXT", false, 0, null, 1))
        connectionConfigColumns.put("expire_seconds", Column("expire_seconds", "INTEGER", true, 0, null, 1))
        connectionConfigColumns.put("ovpn_config", Column("ovpn_config", "TEXT", false, 0, null, 1))
        connectionConfigColumns.put("wireguard_config", Column("wireguard_config", "TEXT", false, 0, null, 1))
        connectionConfigColumns.put("xray_config", Column("xray_config", "TEXT", false, 0, null, 1))
        connectionConfigColumns.put("field_is_ike_supt", Column("field_is_ike_supt", "INTEGER", false, 0, null, 1))
        connectionConfigColumns.put("field_is_xray_supt", Column("field_is_xray_supt", "INTEGER", false, 0, null, 1))
        connectionConfigColumns.put("field_is_udp_supt", Column("field_is_udp_supt", "INTEGER", false, 0, null, 1))
        connectionConfigColumns.put("field_is_tcp_supt", Column("field_is_tcp_supt", "INTEGER", false, 0, null, 1))
        connectionConfigColumns.put("field_is_udp_xor_supt", Column("field_is_udp_xor_supt", "INTEGER", false, 0, null, 1))
        connectionConfigColumns.put("field_is_tcp_xor_supt", Column("field_is_tcp_xor_supt", "INTEGER", false, 0, null, 1))
        val connectionConfigForeignKeys = mutableSetOf<ForeignKey>()
        val connectionConfigIndices = mutableSetOf<TableInfo.Index>()
        val connectionConfigExpected =
            TableInfo("connection_config", connectionConfigColumns, connectionConfigForeignKeys, connectionConfigIndices)
        val connectionConfigFound = read(connection, "connection_config")
        if (!connectionConfigExpected.equals(connectionConfigFound)) return ValidationResult(
            false,
            "connection_config(com.vpnlib.persistent.persistent.connectionconfig.ConnectionConfigPersistent).\n Expected:\n$connectionConfigExpected\n Found:\n$connectionConfigFound"
        )
        val vpnConfigColumns = mutableMapOf<String, Column>()
        vpnConfigColumns.put("id", Column("id", "INTEGER", true, 1, null, 1))
        vpnConfigColumns.put("is_enumeration_available", Column("is_enumeration_available", "INTEGER", true, 0, null, 1))
        vpnConfigColumns.put("all_protocols", Column("all_protocols", "TEXT", true, 0, null, 1))
        vpnConfigColumns.put("default_enumeration_rule", Column("default_enumeration_rule", "TEXT", true, 0, null, 1))
        vpnConfigColumns.put("geolocation_rules", Column("geolocation_rules", "TEXT", true, 0, null, 1))
        val vpnConfigForeignKeys = mutableSetOf<ForeignKey>()
        val vpnConfigIndices = mutableSetOf<TableInfo.Index>()
        val vpnConfigExpected =
            TableInfo("vpn_config", vpnConfigColumns, vpnConfigForeignKeys, vpnConfigIndices)
        val vpnConfigFound = read(connection, "vpn_config")
        if (!vpnConfigExpected.equals(vpnConfigFound)) return ValidationResult(
            false,
            "vpn_config(com.vpnlib.persistent.persistent.vpnconfig.VpnConfigPersistent).\n Expected:\n$vpnConfigExpected\n Found:\n$vpnConfigFound"
        )
        // This map holds thirteen columns. Only geolocation, token_flow and exclusions_flow are
        // expected to be nullable; these are the same three left without NOT NULL in
        // createAllTables.
        val globalConfigColumns = mutableMapOf<String, Column>()
        globalConfigColumns.put("id", Column("id", "INTEGER", true, 1, null, 1))
        globalConfigColumns.put("app_name", Column("app_name", "TEXT", true, 0, null, 1))
        globalConfigColumns.put("url", Column("url", "TEXT", true, 0, null, 1))
        globalConfigColumns.put("creepy", Column("creepy", "TEXT", true, 0, null, 1))
        globalConfigColumns.put("version_name", Column("version_name", "TEXT", true, 0, null, 1))
        globalConfigColumns.put("connection_config_route", Column("connection_config_route", "TEXT", true, 0, null, 1))
        globalConfigColumns.put("v2ray_check_connection_url", Column("v2ray_check_connection_url", "TEXT", true, 0, null, 1))
        globalConfigColumns.put("v2ray_check_connection_url_dup", Column("v2ray_check_connection_url_dup", "TEXT", true, 0, null, 1))
        globalConfigColumns.put("geolocation", Column("geolocation", "TEXT", false, 0, null, 1))
        globalConfigColumns.put("token_flow", Column("token_flow", "TEXT", false, 0, null, 1))
        globalConfigColumns.put("exclusions_flow", Column("exclusions_flow", "TEXT", false, 0, null, 1))
        globalConfigColumns.put("is_premium", Column("is_premium", "INTEGER", true, 0, null, 1))
        globalConfigColumns.put("app_preset", Column("app_preset", "TEXT", true, 0, null, 1))
        val globalConfigForeignKeys = mutableSetOf<ForeignKey>()
        val globalConfigIndices = mutableSetOf<TableInfo.Index>()
        val globalConfigExpected =
            TableInfo("vpn_global_config", globalConfigColumns, globalConfigForeignKeys, globalConfigIndices)
        val globalConfigFound = read(connection, "vpn_global_config")
        if (!globalConfigExpected.equals(globalConfigFound)) return ValidationResult(
            false,
            "vpn_global_config(com.vpnlib.persistent.persistent.vpnconfig.VpnGlobalConfigPersistent).\n Expected:\n$globalConfigExpected\n Found:\n$globalConfigFound"
        )
        // vpn_stats is the last table checked. Getting past its comparison means all six layouts
        // matched.
        val statsColumns = mutableMapOf<String, Column>()
        statsColumns.put("id", Column("id", "INTEGER", true, 1, null, 1))
        statsColumns.put("max_connect_duration", Column("max_connect_duration", "INTEGER", true, 0, null, 1))
        statsColumns.put("connection_count", Column("connection_count", "INTEGER", true, 0, null, 1))
        val statsForeignKeys = mutableSetOf<ForeignKey>()
        val statsIndices = mutableSetOf<TableInfo.Index>()
        val statsExpected =
            TableInfo("vpn_stats", statsColumns, statsForeignKeys, statsIndices)
        val statsFound = read(connection, "vpn_stats")
        if (!statsExpected.equals(statsFound)) return ValidationResult(
            false,
            "vpn_stats(com.vpnlib.persistent.persistent.stats.VpnStatsPersistent).\n Expected:\n$statsExpected\n Found:\n$statsFound"
        )
        // Reached only when every table's found layout equals its expected one. The null message
        // together with true marks success.
        return ValidationResult(true, null)
    }
}
