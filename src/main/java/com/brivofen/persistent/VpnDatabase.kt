package com.brivofen.persistent

import androidx.room.RoomDatabase

/**
 * The app's Room database (schema version 7, see app.persistent.dao.VpnDatabaseOpenDelegate):
 * auth token, app version, servers and server nodes, the selected server, settings,
 * geolocation, app exceptions, account, transactions, push registration and saved connection
 * configs. Room builds the generated [VpnDatabase_Impl].
 */
abstract class VpnDatabase : RoomDatabase()
