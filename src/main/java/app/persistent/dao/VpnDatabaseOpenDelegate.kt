/*
 * Defines and checks the on-disk SQLite schema of a Room database at schema version 7, which holds
 * twelve entity tables covering auth tokens, server lists, account and purchase data, settings and
 * connection configs. Room's open path drives it. On a new file, createAllTables builds every
 * table and stamps room_master_table with the identity hash. Before a migration, onPreMigrate
 * clears FTS sync triggers. On open, onOpen hands the connection to the owning database, and
 * onValidateSchema compares each live table with the expected layout, stopping at the first
 * mismatch. The table list must stay the same across createAllTables, dropAllTables and
 * onValidateSchema, because nothing else ties them together.
 */
package app.persistent.dao

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import com.brivofen.persistent.VpnDatabase_Impl
import com.brivofen.persistent.internalInitInvalidationTracker

/**
 * The constructor arguments are the schema version, 7, and two hashes. Room compares the version
 * with the file's stored version to choose between create, migrate and open. The first hash is the
 * identity value that createAllTables also writes into room_master_table, and the second is passed
 * as the legacy identity hash. A table change here needs the version and hashes kept in step, or
 * an existing file can be opened against a layout it does not have.
 */
internal class VpnDatabaseOpenDelegate(
  private val database: VpnDatabase_Impl,
) : RoomOpenDelegate(7, "9b1a71ac78983ade76f3597895f75c54", "09ca226e8fa8272a87ae6380ddff15c0") {
  /**
   * Runs only on a database file with no schema yet. Every statement uses IF NOT EXISTS, so a
   * table that already exists keeps its old columns and any difference is left for
   * onValidateSchema to report. Statement order does not matter because no table declares a
   * foreign key to another.
   */
  public override fun createAllTables(connection: SQLiteConnection) {
    // Every table except app_exceptions, transactions and connection_config uses a caller-supplied
    // INTEGER id as primary key with no AUTOINCREMENT. Inserting a row with an id already present
    // therefore conflicts with or replaces that row, depending on the insert's conflict strategy.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `auth_token` (`id` INTEGER NOT NULL, `token` TEXT NOT NULL, PRIMARY KEY(`id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `last_known_app_version` (`id` INTEGER NOT NULL, `version_for_feedback` TEXT, `available_new_version` TEXT, `available_new_url` TEXT, PRIMARY KEY(`id`))")
    // server and server_node share their first eight column names and types. server adds node_id,
    // is_torrent and has_ads, while server_node adds server_id instead. SQLite has no boolean
    // type, so yes/no style columns are stored as INTEGER.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `server` (`id` INTEGER NOT NULL, `country_code` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `load` REAL NOT NULL, `is_ike2_node_switch_available` INTEGER NOT NULL, `nearest` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, `node_id` INTEGER NOT NULL, `is_torrent` INTEGER NOT NULL, `has_ads` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    // node_id in server and server_id in server_node are plain NOT NULL integers with no FOREIGN
    // KEY clause. SQLite therefore does not check that a referenced row exists, and deleting a row
    // on one side leaves the other untouched.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `server_node` (`id` INTEGER NOT NULL, `country_code` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `load` REAL NOT NULL, `is_ike2_node_switch_available` INTEGER NOT NULL, `nearest` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, `server_id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `selected_server` (`id` INTEGER NOT NULL, `connected` TEXT NOT NULL, `last_used_server` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`id` INTEGER NOT NULL, `selected_location` TEXT NOT NULL, `autoconnect` INTEGER NOT NULL, `reconnect` INTEGER NOT NULL, `exceptions` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `geolocation` (`id` INTEGER NOT NULL, `ip` TEXT NOT NULL, `iso_code` TEXT NOT NULL, `country` TEXT NOT NULL, `is_protected` INTEGER NOT NULL, `city` TEXT NOT NULL, PRIMARY KEY(`id`))")
    // app_exceptions is keyed by a TEXT id rather than an integer and stores icon as a NOT NULL
    // BLOB, so every row must carry icon bytes. A zero-length byte array satisfies NOT NULL, while
    // a null does not.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `app_exceptions` (`id` TEXT NOT NULL, `icon` BLOB NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
    // In account only id, backend_id and email are NOT NULL. access_days_left, access_type,
    // ends_at and the two subscription columns may hold NULL, so a row can be stored without any
    // of those values.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `account` (`id` INTEGER NOT NULL, `backend_id` INTEGER NOT NULL, `email` TEXT NOT NULL, `access_days_left` INTEGER, `access_type` TEXT, `ends_at` INTEGER, `subscription_offer_access_month` INTEGER, `subscription_gateway_key` TEXT, PRIMARY KEY(`id`))")
    // transactions has no id column; the TEXT product_id is the primary key, so at most one row
    // per product id exists. Every other column, including recurring and the TEXT-typed is_trial,
    // is nullable.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`product_id` TEXT NOT NULL, `user_id` TEXT, `token` TEXT, `gateway` TEXT, `currency` TEXT, `recurring` INTEGER, `is_trial` TEXT, PRIMARY KEY(`product_id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `push_persistent` (`id` INTEGER NOT NULL, `active_token` TEXT, `locale` TEXT NOT NULL, `geo` TEXT NOT NULL, PRIMARY KEY(`id`))")
    // connection_config is the only table whose id is INTEGER PRIMARY KEY AUTOINCREMENT without
    // NOT NULL. Inserting a null id makes SQLite assign one larger than any id used before. The
    // missing NOT NULL is why onValidateSchema expects notNull false for this id.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `connection_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `config` TEXT NOT NULL, `field_ovpn_available` INTEGER, `field_xray_available` INTEGER)")
    // room_master_table is Room's own bookkeeping table, outside the twelve entities. Its fixed
    // row id 42 holds the identity hash that Room reads back on later opens to detect a schema
    // that no longer matches this delegate.
    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // INSERT OR REPLACE keeps a single row at id 42, so running this again overwrites the hash
    // rather than adding a second row. The literal must equal the first hash passed to the
    // constructor.
    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b1a71ac78983ade76f3597895f75c54')")
  }

  /**
   * Drops the twelve entity tables in the same order they are created. IF EXISTS makes each
   * statement a no-op for a table already missing, so a partly built file can still be cleared.
   * room_master_table is not dropped here; its row is refreshed by the INSERT OR REPLACE when
   * createAllTables runs again.
   */
  public override fun dropAllTables(connection: SQLiteConnection) {
    connection.execSQL("DROP TABLE IF EXISTS `auth_token`")
    connection.execSQL("DROP TABLE IF EXISTS `last_known_app_version`")
    connection.execSQL("DROP TABLE IF EXISTS `server`")
    connection.execSQL("DROP TABLE IF EXISTS `server_node`")
    connection.execSQL("DROP TABLE IF EXISTS `selected_server`")
    connection.execSQL("DROP TABLE IF EXISTS `settings`")
    connection.execSQL("DROP TABLE IF EXISTS `geolocation`")
    connection.execSQL("DROP TABLE IF EXISTS `app_exceptions`")
    connection.execSQL("DROP TABLE IF EXISTS `account`")
    connection.execSQL("DROP TABLE IF EXISTS `transactions`")
    connection.execSQL("DROP TABLE IF EXISTS `push_persistent`")
    // A table added to createAllTables and onValidateSchema must also be listed here, or it
    // survives a drop-and-recreate with its old rows and shape.
    connection.execSQL("DROP TABLE IF EXISTS `connection_config`")
  }

  /**
   * Left empty, so a newly created file starts with every entity table empty and only the
   * room_master_table row present.
   */
  public override fun onCreate(connection: SQLiteConnection) {
  }

  /**
   * Passes the live connection to internalInitInvalidationTracker on the database given to the
   * constructor. That database reference is held only for this call.
   */
  public override fun onOpen(connection: SQLiteConnection) {
    database.internalInitInvalidationTracker(connection)
  }

  /**
   * Runs before migration steps. dropFtsSyncTriggers removes Room's FTS sync triggers so that
   * migrations can alter tables. None of the tables here is declared as an FTS table.
   */
  public override fun onPreMigrate(connection: SQLiteConnection): Unit {
    dropFtsSyncTriggers(connection)
  }

  /**
   * No checks or cleanup follow a migration here; the resulting schema is still compared table by
   * table in onValidateSchema.
   */
  public override fun onPostMigrate(connection: SQLiteConnection) {
  }

  /**
   * For each of the twelve entity tables, builds the expected TableInfo, reads the live one with
   * read(connection, name) and compares them with equals, in the same order as createAllTables.
   * The first mismatch returns a failed ValidationResult naming the table and its entity class and
   * embedding both the Expected and Found descriptions; later tables are not checked. Only when
   * all twelve match does the method return success with a null message. For example, a file whose
   * server table lacks has_ads passes auth_token and last_known_app_version, then fails at the
   * third check.
   */
  public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
    val _columnsAuthToken: MutableMap<String, TableInfo.Column> = mutableMapOf()
    // Column arguments are name, declared type, notNull, primary key position, default value and
    // origin. Position 1 marks the single-column primary key and 0 a non-key column, and no column
    // here gives a default value.
    _columnsAuthToken.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsAuthToken.put("token", TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    // Empty foreign key and index sets describe a table with neither, matching the CREATE
    // statements, which declare none for any table.
    val _foreignKeysAuthToken: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesAuthToken: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoAuthToken: TableInfo = TableInfo("auth_token", _columnsAuthToken, _foreignKeysAuthToken, _indicesAuthToken)
    // read asks SQLite to describe the live table on this connection. If the table is missing, the
    // result has no columns, so the comparison below fails.
    val _existingAuthToken: TableInfo = read(connection, "auth_token")
    // equals compares the table name, columns, foreign keys and indices. An extra column in the
    // live table fails the check as much as a missing one, because the column maps must match as
    // wholes.
    if (!_infoAuthToken.equals(_existingAuthToken)) {
      // The triple-quoted text is trimmed at the | margins, so the message reads as the table and
      // entity class, then the Expected and Found descriptions on their own lines.
      return ValidationResult(false, """
            |auth_token(com.brivofen.persistent.persistent.auth.AuthTokenPersistent).
            | Expected:
            |${_infoAuthToken}
            | Found:
            |${_existingAuthToken}
            """.trimMargin())
    }
    // last_known_app_version is the first table checked with nullable columns.
    // version_for_feedback, available_new_version and available_new_url carry notNull false,
    // matching their lack of NOT NULL in createAllTables.
    val _columnsLastKnownAppVersion: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsLastKnownAppVersion.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsLastKnownAppVersion.put("version_for_feedback", TableInfo.Column("version_for_feedback", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsLastKnownAppVersion.put("available_new_version", TableInfo.Column("available_new_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsLastKnownAppVersion.put("available_new_url", TableInfo.Column("available_new_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysLastKnownAppVersion: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesLastKnownAppVersion: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoLastKnownAppVersion: TableInfo = TableInfo("last_known_app_version", _columnsLastKnownAppVersion, _foreignKeysLastKnownAppVersion, _indicesLastKnownAppVersion)
    val _existingLastKnownAppVersion: TableInfo = read(connection, "last_known_app_version")
    if (!_infoLastKnownAppVersion.equals(_existingLastKnownAppVersion)) {
      return ValidationResult(false, """
            |last_known_app_version(com.brivofen.persistent.persistent.appupdate.LastKnownAppVersionPersistent).
            | Expected:
            |${_infoLastKnownAppVersion}
            | Found:
            |${_existingLastKnownAppVersion}
            """.trimMargin())
    }
    // server expects eleven columns whose flags must agree with createAllTables. For example, load
    // is REAL, and the six other INTEGER columns besides id are all NOT NULL.
    val _columnsServer: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsServer.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServer.put("country_code", TableInfo.Column("country_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServer.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServer.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServer.put("load", TableInfo.Column("load", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServer.put("is_ike2_node_switch_available", TableInfo.Column("is_ike2_node_switch_available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServer.put("nearest", TableInfo.Column("nearest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServer.put("favourite", TableInfo.Column("favourite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    // node_id is checked only as a NOT NULL INTEGER; nothing here or in the CREATE statement links
    // it to server_node rows.
    _columnsServer.put("node_id", TableInfo.Column("node_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServer.put("is_torrent", TableInfo.Column("is_torrent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServer.put("has_ads", TableInfo.Column("has_ads", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysServer: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesServer: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoServer: TableInfo = TableInfo("server", _columnsServer, _foreignKeysServer, _indicesServer)
    val _existingServer: TableInfo = read(connection, "server")
    if (!_infoServer.equals(_existingServer)) {
      return ValidationResult(false, """
            |server(com.brivofen.persistent.persistent.server.ServerPersistent).
            | Expected:
            |${_infoServer}
            | Found:
            |${_existingServer}
            """.trimMargin())
    }
    // server_node repeats server's first eight column expectations. A change to a shared column
    // such as load has to be made in both blocks and in both CREATE statements.
    val _columnsServerNode: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsServerNode.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServerNode.put("country_code", TableInfo.Column("country_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServerNode.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServerNode.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServerNode.put("load", TableInfo.Column("load", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServerNode.put("is_ike2_node_switch_available", TableInfo.Column("is_ike2_node_switch_available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServerNode.put("nearest", TableInfo.Column("nearest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsServerNode.put("favourite", TableInfo.Column("favourite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    // server_id takes the place of server's node_id, is_torrent and has_ads. The column maps are
    // compared by key, so their insertion order does not affect the result.
    _columnsServerNode.put("server_id", TableInfo.Column("server_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysServerNode: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesServerNode: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoServerNode: TableInfo = TableInfo("server_node", _columnsServerNode, _foreignKeysServerNode, _indicesServerNode)
    val _existingServerNode: TableInfo = read(connection, "server_node")
    if (!_infoServerNode.equals(_existingServerNode)) {
      return ValidationResult(false, """
            |server_node(com.brivofen.persistent.persistent.server.ServerNodePersistent).
            | Expected:
            |${_infoServerNode}
            | Found:
            |${_existingServerNode}
            """.trimMargin())
    }
    // selected_server expects three NOT NULL columns, with connected stored as TEXT and
    // last_used_server as INTEGER.
    val _columnsSelectedServer: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsSelectedServer.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsSelectedServer.put("connected", TableInfo.Column("connected", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsSelectedServer.put("last_used_server", TableInfo.Column("last_used_server", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysSelectedServer: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesSelectedServer: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoSelectedServer: TableInfo = TableInfo("selected_server", _columnsSelectedServer, _foreignKeysSelectedServer, _indicesSelectedServer)
    val _existingSelectedServer: TableInfo = read(connection, "selected_server")
    if (!_infoSelectedServer.equals(_existingSelectedServer)) {
      return ValidationResult(false, """
            |selected_server(com.brivofen.persistent.persistent.server.SelectedServerPersistent).
            | Expected:
            |${_infoSelectedServer}
            | Found:
            |${_existingSelectedServer}
            """.trimMargin())
    }
    // settings expects selected_location as NOT NULL TEXT, and autoconnect, reconnect and
    // exceptions as NOT NULL INTEGER.
    val _columnsSettings: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsSettings.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsSettings.put("selected_location", TableInfo.Column("selected_location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsSettings.put("autoconnect", TableInfo.Column("autoconnect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsSettings.put("reconnect", TableInfo.Column("reconnect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsSettings.put("exceptions", TableInfo.Column("exceptions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysSettings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesSettings: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoSettings: TableInfo = TableInfo("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings)
    val _existingSettings: TableInfo = read(connection, "settings")
    if (!_infoSettings.equals(_existingSettings)) {
      return ValidationResult(false, """
            |settings(com.brivofen.persistent.persistent.settings.SettingsPersistent).
            | Expected:
            |${_infoSettings}
            | Found:
            |${_existingSettings}
            """.trimMargin())
    }
    // geolocation expects every column to be NOT NULL, so each stored row must supply ip,
    // iso_code, country, is_protected and city.
    val _columnsGeolocation: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsGeolocation.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsGeolocation.put("ip", TableInfo.Column("ip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsGeolocation.put("iso_code", TableInfo.Column("iso_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsGeolocation.put("country", TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsGeolocation.put("is_protected", TableInfo.Column("is_protected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsGeolocation.put("city", TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysGeolocation: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesGeolocation: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoGeolocation: TableInfo = TableInfo("geolocation", _columnsGeolocation, _foreignKeysGeolocation, _indicesGeolocation)
    val _existingGeolocation: TableInfo = read(connection, "geolocation")
    if (!_infoGeolocation.equals(_existingGeolocation)) {
      return ValidationResult(false, """
            |geolocation(com.brivofen.persistent.persistent.geolocation.GeolocationPersistent).
            | Expected:
            |${_infoGeolocation}
            | Found:
            |${_existingGeolocation}
            """.trimMargin())
    }
    // app_exceptions is the only table checked with a TEXT primary key and a BLOB column.
    val _columnsAppExceptions: MutableMap<String, TableInfo.Column> = mutableMapOf()
    // The id here is TEXT with position 1; expecting INTEGER instead would fail against a file
    // built by createAllTables.
    _columnsAppExceptions.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsAppExceptions.put("icon", TableInfo.Column("icon", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsAppExceptions.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysAppExceptions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesAppExceptions: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoAppExceptions: TableInfo = TableInfo("app_exceptions", _columnsAppExceptions, _foreignKeysAppExceptions, _indicesAppExceptions)
    val _existingAppExceptions: TableInfo = read(connection, "app_exceptions")
    if (!_infoAppExceptions.equals(_existingAppExceptions)) {
      return ValidationResult(false, """
            |app_exceptions(com.brivofen.persistent.persistent.eppexceptions.AppExceptionsPersistent).
            | Expected:
            |${_infoAppExceptions}
            | Found:
            |${_existingAppExceptions}
            """.trimMargin())
    }
    // account combines three NOT NULL columns with five nullable ones.
    val _columnsAccount: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsAccount.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsAccount.put("backend_id", TableInfo.Column("backend_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsAccount.put("email", TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    // From access_days_left onward, every account column carries notNull false, matching the
    // absent NOT NULL in the CREATE statement. Adding NOT NULL on only one side makes validation
    // fail.
    _columnsAccount.put("access_days_left", TableInfo.Column("access_days_left", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsAccount.put("access_type", TableInfo.Column("access_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsAccount.put("ends_at", TableInfo.Column("ends_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsAccount.put("subscription_offer_access_month", TableInfo.Column("subscription_offer_access_month", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsAccount.put("subscription_gateway_key", TableInfo.Column("subscription_gateway_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysAccount: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesAccount: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoAccount: TableInfo = TableInfo("account", _columnsAccount, _foreignKeysAccount, _indicesAccount)
    val _existingAccount: TableInfo = read(connection, "account")
    if (!_infoAccount.equals(_existingAccount)) {
      return ValidationResult(false, """
            |account(com.brivofen.persistent.persistent.account.AccountPersistent).
            | Expected:
            |${_infoAccount}
            | Found:
            |${_existingAccount}
            """.trimMargin())
    }
    // transactions is checked with product_id as its primary key rather than an id column.
    val _columnsTransactions: MutableMap<String, TableInfo.Column> = mutableMapOf()
    // product_id is the only NOT NULL column in transactions; the other six all expect notNull
    // false.
    _columnsTransactions.put("product_id", TableInfo.Column("product_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsTransactions.put("user_id", TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsTransactions.put("token", TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsTransactions.put("gateway", TableInfo.Column("gateway", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsTransactions.put("currency", TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsTransactions.put("recurring", TableInfo.Column("recurring", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsTransactions.put("is_trial", TableInfo.Column("is_trial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysTransactions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesTransactions: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoTransactions: TableInfo = TableInfo("transactions", _columnsTransactions, _foreignKeysTransactions, _indicesTransactions)
    val _existingTransactions: TableInfo = read(connection, "transactions")
    if (!_infoTransactions.equals(_existingTransactions)) {
      return ValidationResult(false, """
            |transactions(com.brivofen.persistent.persistent.transaction.TransactionPersistent).
            | Expected:
            |${_infoTransactions}
            | Found:
            |${_existingTransactions}
            """.trimMargin())
    }
    // push_persistent allows null only in active_token; locale and geo must always be present.
    val _columnsPushPersistent: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsPushPersistent.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsPushPersistent.put("active_token", TableInfo.Column("active_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsPushPersistent.put("locale", TableInfo.Column("locale", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsPushPersistent.put("geo", TableInfo.Column("geo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysPushPersistent: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesPushPersistent: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoPushPersistent: TableInfo = TableInfo("push_persistent", _columnsPushPersistent, _foreignKeysPushPersistent, _indicesPushPersistent)
    val _existingPushPersistent: TableInfo = read(connection, "push_persistent")
    if (!_infoPushPersistent.equals(_existingPushPersistent)) {
      return ValidationResult(false, """
            |push_persistent(com.brivofen.persistent.persistent.push.PushPersistent).
            | Expected:
            |${_infoPushPersistent}
            | Found:
            |${_existingPushPersistent}
            """.trimMargin())
    }
    // connection_config is the last table checked, so passing it means all twelve matched.
    val _columnsConnectionConfig: MutableMap<String, TableInfo.Column> = mutableMapOf()
    // notNull is false for this id because its CREATE statement reads INTEGER PRIMARY KEY
    // AUTOINCREMENT without NOT NULL. SQLite still assigns a value when a null id is inserted, but
    // the schema reports the column as nullable.
    _columnsConnectionConfig.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("config", TableInfo.Column("config", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("field_ovpn_available", TableInfo.Column("field_ovpn_available", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConnectionConfig.put("field_xray_available", TableInfo.Column("field_xray_available", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysConnectionConfig: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesConnectionConfig: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoConnectionConfig: TableInfo = TableInfo("connection_config", _columnsConnectionConfig, _foreignKeysConnectionConfig, _indicesConnectionConfig)
    val _existingConnectionConfig: TableInfo = read(connection, "connection_config")
    // A mismatch here is reported like the others, naming connection_config and its entity class.
    if (!_infoConnectionConfig.equals(_existingConnectionConfig)) {
      return ValidationResult(false, """
            |connection_config(com.brivofen.persistent.persistent.connectionconfig.ConnectionConfigPersistent).
            | Expected:
            |${_infoConnectionConfig}
            | Found:
            |${_existingConnectionConfig}
            """.trimMargin())
    }
    // Reached only when all twelve comparisons pass; the null message means there is nothing to
    // report.
    return ValidationResult(true, null)
  }
}
