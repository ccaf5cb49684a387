package com.brivofen.persistent

import androidx.room.RoomDatabase
import app.auth.dao.TokenDao
import app.profile.ProfileDao
import app.storage.EntityDao
import config.ConfigDao
import datasource.LocationDataSource
import history.HistoryDao
import session.SessionDao
import storage.LocationStore

/**
 * The app's Room database (schema version 7, see app.persistent.dao.VpnDatabaseOpenDelegate):
 * auth token, app version, servers and server nodes, the selected server, settings,
 * geolocation, app exceptions, account, transactions, push registration and saved connection
 * configs. Room builds the generated [VpnDatabase_Impl].
 */
abstract class VpnDatabase : RoomDatabase() {
    /** auth_token: the stored auth token. */
    abstract fun tokenDao(): TokenDao

    /** connection_config: the saved connection configs. */
    abstract fun configDao(): ConfigDao

    /** geolocation: the last known geolocation. */
    abstract fun locationDao(): LocationStore

    /** account: the signed-in account. */
    abstract fun sessionDao(): SessionDao

    /** settings: selected location, autoconnect, reconnect and app exceptions. */
    abstract fun settingsDao(): LocationDataSource

    /** push_persistent: the last push registration. */
    abstract fun historyDao(): HistoryDao

    /** transactions: purchases not yet verified by the backend. */
    abstract fun dao(): EntityDao

    /** app_exceptions: the apps kept out of the VPN. */
    abstract fun profileDao(): ProfileDao
}
