/*
 * Each DAO getter returns one instance per database, built on its first call by a lazy field that
 * passes this database to the DAO's constructor. Creating and validating the schema is handed to
 * VpnDatabaseOpenDelegate. The invalidation tracker built here watches the same twelve tables that
 * clearAllTables empties, so observers of any of them are told of writes or a clear. Type
 * converters, auto-migration specs and auto-migrations are all declared empty.
 */
package com.brivofen.persistent

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.auth.dao.TokenDao
import app.auth.dao.TokenDaoImpl
import app.persistent.dao.VpnDatabaseOpenDelegate
import app.profile.ProfileDao
import app.storage.EntityDao
import config.ConfigDao
import config.ConfigDaoImpl
import datasource.LocationDataSource
import history.HistoryDao
import history.HistoryDaoImpl
import location.LocationDaoImpl
import profile.ProfileDaoImpl
import session.SessionDao
import storage.LocationStore
import session.SessionDaoImpl
import settings.SettingsDaoImpl
import kotlin.reflect.KClass

/**
 * The implementation of [VpnDatabase] in the form Room 2.7 generates it: the open delegate
 * that creates and validates the schema, and the invalidation tracker over its tables.
 */
public class VpnDatabase_Impl : VpnDatabase() {
    /**
     * Kotlin's lazy is synchronized by default, so threads racing on a first getter call still
     * share one DAO instead of getting two.
     */
    private val _tokenDao: Lazy<TokenDao> = lazy {
        TokenDaoImpl(this)
    }

    private val _configDao: Lazy<ConfigDao> = lazy {
        ConfigDaoImpl(this)
    }

    private val _locationDao: Lazy<LocationStore> = lazy {
        LocationDaoImpl(this)
    }

    private val _sessionDao: Lazy<SessionDao> = lazy {
        SessionDaoImpl(this)
    }

    private val _settingsDao: Lazy<LocationDataSource> = lazy {
        SettingsDaoImpl(this)
    }

    private val _historyDao: Lazy<HistoryDao> = lazy {
        HistoryDaoImpl(this)
    }

    /**
     * EntityDao is constructed directly here with this database, rather than through a separate
     * Impl class as the other DAOs are.
     */
    private val _dao: Lazy<EntityDao> = lazy {
        EntityDao(this)
    }

    private val _profileDao: Lazy<ProfileDao> = lazy {
        ProfileDaoImpl(this)
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate = VpnDatabaseOpenDelegate(this)

    protected override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps stay empty because the schema has no shadow tables and no views; only the
        // named tables are observed.
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "auth_token", "last_known_app_version", "server", "server_node", "selected_server", "settings", "geolocation", "app_exceptions", "account", "transactions", "push_persistent", "connection_config")
    }

    public override fun clearAllTables() {
        // The false flag tells Room that no foreign keys need handling; every row of these twelve
        // tables is deleted, while the tables themselves remain.
        super.performClear(false, "auth_token", "last_known_app_version", "server", "server_node", "selected_server", "settings", "geolocation", "app_exceptions", "account", "transactions", "push_persistent", "connection_config")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        // No DAO requires a type converter class, so Room has nothing to check when the database
        // is built.
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        // No auto-migration specs exist, which matches the empty migration list returned below.
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Reading the lazy value creates the DAO on the first call and returns that same object
     * afterwards.
     */
    public override fun tokenDao(): TokenDao = _tokenDao.value

    public override fun configDao(): ConfigDao = _configDao.value

    public override fun locationDao(): LocationStore = _locationDao.value

    public override fun sessionDao(): SessionDao = _sessionDao.value

    public override fun settingsDao(): LocationDataSource = _settingsDao.value

    public override fun historyDao(): HistoryDao = _historyDao.value

    public override fun dao(): EntityDao = _dao.value

    public override fun profileDao(): ProfileDao = _profileDao.value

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
internal fun VpnDatabase_Impl.internalInitInvalidationTracker(connection: SQLiteConnection) {
    initInvalidationTracker(connection)
}
