package com.vpnlib.persistent

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass
import repository.SessionDao
import repository.SessionDaoImpl
import vpn.database.schema.VpnDatabaseOpenDelegate

/**
 * The implementation of [VpnLibraryDatabase] in the form Room 2.7 generates it: the open
 * delegate that creates and validates the schema, and the invalidation tracker over its tables.
 */
public class VpnLibraryDatabase_Impl : VpnLibraryDatabase() {
    private val _sessionDao: Lazy<SessionDao> = lazy {
        SessionDaoImpl(this)
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate = VpnDatabaseOpenDelegate(this)

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_connection_status", "vpn_protocol", "connection_config", "vpn_config", "vpn_global_config", "vpn_stats")
    }

    public override fun clearAllTables() {
        super.performClear(false, "table_connection_status", "vpn_protocol", "connection_config", "vpn_config", "vpn_global_config", "vpn_stats")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    public override fun sessionDao(): SessionDao = _sessionDao.value

    /**
     * Starts change tracking on a freshly opened connection, for the open delegate.
     */
    internal fun initInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }
}

/**
 * The open delegate is a class of its own, so it reaches RoomDatabase's protected
 * internalInitInvalidationTracker through this.
 */
internal fun VpnLibraryDatabase_Impl.internalInitInvalidationTracker(connection: SQLiteConnection) {
    initInvalidationTracker(connection)
}
