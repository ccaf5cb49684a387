package com.vpnlib.persistent

import androidx.room.RoomDatabase
import repository.SessionDao

/**
 * The VPN library's Room database "vpn-library-database" (schema version 9, see
 * vpn.database.schema.VpnDatabaseOpenDelegate): connection status, selected protocol, the
 * saved connection config, VPN and global configs and connection statistics. Room builds the
 * generated [VpnLibraryDatabase_Impl].
 */
abstract class VpnLibraryDatabase : RoomDatabase() {
    /** vpn_protocol: the selected protocol. */
    abstract fun sessionDao(): SessionDao
}
