/*
 * Builds the whole app graph once per process when the Application starts. First it derives an
 * AppConfig from the build flavor, build type and an optional debug version name, and hands it to
 * Koin. It then wires a long chain of singletons into the ServiceLocator map, in dependency order.
 * Every block registers its entry only when that key is missing, and reads earlier entries back
 * from the locator, so an entry placed there beforehand is the one later objects receive.
 * Analytics SDK setup and a process lifecycle observer come last, after all locator entries exist.
 */
package com.brivofen

import analytics.AdjustState
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.Room
import appcontext.AppContextHolder
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.brivofen.globalconfig.build.AppEnvironment
import com.brivofen.globalconfig.build.FlavorBuildType
import com.vpnlib.feature.utils.NativeLibHelper
import com.vpnlib.persistent.VpnLibraryDatabase
import config.AppConfig
import connectiondb.RoomConnectionLogStore
import connectiondb.RoomConnectionStore
import connectioninteractor.ConnectionInteractor
import connectionlogstore.ConnectionLogStore
import connectionrepo.ConnectionRepository
import connectionstore.ConnectionStore
import billing.BillingClient
import coroutines.TaskScope
import debug.DebugState
import defaults.DefaultCallback
import di.ComposeModuleDeclaration
import errors.ErrorHandler
import fingerprint.FingerprintProvider
import lifecycle.ActivityTracker
import locator.ServiceLocator
import app.database.migrations.Migration1To2
import app.database.migrations.Migration2To3
import app.database.migrations.Migration3To4
import app.database.migrations.Migration4To5
import app.database.migrations.Migration5To6
import app.database.migrations.Migration6To7
import app.database.migrations.Migration7To8
import app.database.migrations.Migration8To9
import network.HttpClientProvider
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import app.data.vpn.VpnGlobalConfigDaoImpl
import prefsinteractor.PreferencesInteractor
import prefsrepo.PreferencesRepository
import prefssync.PreferencesSync
import globalconfig.GlobalConfigProvider
import publish.ModuleBuilder
import publish.ModuleLibraryConfig
import app.vpn.publish.PublishFlowSource
import dependencies.ServiceDependencies
import app.di5.RequestSigner
import serverdb.RoomServerStore
import serverinteractor.ServerInteractor
import serverloader.ServerLoader
import serverrepo.ServerRepository
import serverstore.ServerStore
import repository.ConfigRepository
import sessiondb.RoomSessionStore
import sessioninteractor.SessionInteractor
import sessionrepo.SessionRepository
import sessionusecase.SessionUseCase
import vpn.database.SettingsDatabaseBridge
import settingsinteractor.SettingsInteractor
import settingsrepo.SettingsRepository
import protocols.ProtocolManager
import stability.StabilityObserver
import startup.AppInfoProvider
import startup.ScopeFactory
import app.status.StatusListener
import app.data.vpn.VpnGlobalConfigDao
import storage.SessionStore
import vpn.StatusLauncher
import vpn.VpnInteractor
import vpn.VpnConnectManager

/**
 * Root [Application] class – initializes all singletons, DI container,
 * third-party SDKs, and lifecycle observers before any [android.app.Activity] is created.
 */
class VpnApplication : Application() {

    companion object {
        /** Read by the module declarations to have this class initialised before they run. */
        @JvmField
        val initMarker: Unit = Unit
    }

    /**
     * This is registered with the platform at the start of onCreate, before Koin starts and before
     * the locator wiring, so it is in place before any activity is created.
     */
    internal val activityLifecycleCallbacks = ActivityTracker(1)

    /**
     * This is a Koin-backed lazy, so nothing is resolved until .value is read near the end of
     * onCreate, after startKoin has run. Reading it before startKoin would find no Koin context.
     */
    private val adjustInitializer: Lazy<AdjustState> = inject()

    override fun onCreate() {
        super.onCreate()

        // The setting is process-wide, so it is enabled before any activity inflates a layout that
        // uses vector resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        this.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)

        AppInfoProvider.createAppList(this)

        // The debug override wins only when the boolean flag is true and the stored name is
        // non-empty. For example, flag true with "" stored fails the isNotEmpty check and falls
        // back to BuildConfig.VERSION_NAME, and flag false skips reading the name at all. The keys
        // are literal strings with the dotted prefix included, so a writer must use exactly these
        // strings.
        val version = getSharedPreferences("APP_SCOPE", Context.MODE_PRIVATE)
            .takeIf {
                it.getBoolean(
                    "VersionUtils.KEY_USE_DEBUG_VERSION_NAME", false
                )
            }
            ?.getString("VersionUtils.KEY_DEBUG_VERSION_NAME", "")
            ?.takeIf { it.isNotEmpty() } ?: BuildConfig.VERSION_NAME

        // Flavors are matched by prefix, in this order, so a flavor such as "apkDev" maps to
        // FREE_APK. A flavor that starts with none of the four prefixes becomes NODE.
        val flavorBuildType = when {
            BuildConfig.FLAVOR.startsWith("playmarket") -> FlavorBuildType.PLAY_MARKET
            BuildConfig.FLAVOR.startsWith("amazon") -> FlavorBuildType.AMAZON
            BuildConfig.FLAVOR.startsWith("huawei") -> FlavorBuildType.HUAWEI
            BuildConfig.FLAVOR.startsWith("apk") -> FlavorBuildType.FREE_APK
            else -> FlavorBuildType.NODE
        }
        // The result is also compared against AppEnvironment.PROD below to set
        // RequestSigner.isProduction.
        val appEnvironment = AppEnvironment.fromName(BuildConfig.BUILD_TYPE)
        val appConfig = AppConfig(version, flavorBuildType, appEnvironment)

        val diModule = module {
            // AppConfig is registered as a Koin single, so every Koin consumer gets this one
            // instance with the version, flavor and environment computed above.
            single { appConfig }
        }
        val composeModule = module(moduleDeclaration = ComposeModuleDeclaration(1))

        // Koin must be started before adjustInitializer.value is read. The ServiceLocator wiring
        // below does not go through Koin.
        startKoin {
            androidContext(this@VpnApplication)
            modules(diModule, composeModule)
        }

        // The builder starts with requestSigner null. The RequestSigner object is assigned only
        // after its isProduction flag has been set, so readers through the builder or the locator
        // see the flag already in place.
        val moduleBuilder = ModuleBuilder().apply {
            requestSigner = null
            application = this@VpnApplication
            callback = DefaultCallback(12)
        }
        RequestSigner.isProduction = appEnvironment == AppEnvironment.PROD
        moduleBuilder.requestSigner = RequestSigner

        // loadLibrary throws UnsatisfiedLinkError if the library cannot be found, which aborts
        // onCreate before any locator entries exist. NativeLibHelper.lowerFdSan is called only
        // after the load succeeds.
        System.loadLibrary("native-lib")
        NativeLibHelper.lowerFdSan()

        // Each service is registered in the locator only if it is not there yet
        val context: Context? = moduleBuilder.application
        // Application is registered first because later blocks cast
        // ServiceLocator.get(Application::class.java) when they build AppContextHolder, the
        // database, ServerLoader and VpnConnectManager.
        if (context != null) {
            // moduleBuilder.application was set to this Application above, so this branch runs
            // during onCreate.
            if (!ServiceLocator.instances.containsKey(Application::class.java)) {
                ServiceLocator.instances[Application::class.java] = context
            }
            // The debuggable flag is computed from the manifest's FLAG_DEBUGGABLE bit, and
            // isInitialized stops a later call from overwriting it. For example, flags with that
            // bit set give a nonzero AND, so isDebuggable becomes true.
            if (!DebugState.isInitialized) {
                DebugState.isDebuggable =
                    (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                DebugState.isInitialized = true
            }
        }
        val requestSigner = moduleBuilder.requestSigner
        if (requestSigner != null) {
            // This is the RequestSigner object assigned to the builder above, stored under its own
            // class key, which ServerLoader looks up later.
            if (!ServiceLocator.instances.containsKey(RequestSigner::class.java)) {
                ServiceLocator.instances[RequestSigner::class.java] = requestSigner
            }
        }
        // Wraps the moduleBuilder configured above. PreferencesSync, ServerRepository and
        // VpnConnectManager all read this config.
        if (!ServiceLocator.instances.containsKey(ServiceDependencies::class.java)) {
            // The value is a ModuleLibraryConfig, but its key is ServiceDependencies, so lookups
            // must use the ServiceDependencies key.
            ServiceLocator.instances[ServiceDependencies::class.java] = ModuleLibraryConfig(moduleBuilder)
        }
        if (!ServiceLocator.instances.containsKey(AppContextHolder::class.java)) {
            // The holder is built from the locator's Application entry rather than from this, so a
            // pre-existing entry is the one wrapped.
            ServiceLocator.instances[AppContextHolder::class.java] =
                AppContextHolder(ServiceLocator.get(Application::class.java) as Application)
        }
        if (!ServiceLocator.instances.containsKey(VpnLibraryDatabase::class.java)) {
            // One database file backs the DAO and every Room store registered below. Room's
            // build() does not open the file; it opens on first access. Because no destructive
            // fallback is set, an upgrade with no matching migration path makes Room throw instead
            // of recreating the schema.
            ServiceLocator.instances[VpnLibraryDatabase::class.java] =
                Room.databaseBuilder(
                    ServiceLocator.get(Application::class.java) as Context,
                    VpnLibraryDatabase::class.java,
                    "vpn-library-database"
                ).addMigrations(
                    Migration1To2,
                    Migration2To3,
                    Migration3To4,
                    Migration4To5,
                    Migration5To6,
                    Migration6To7,
                    Migration7To8,
                    Migration8To9,
                ).build()
        }
        // The key is the VpnGlobalConfigDao interface, and the implementation wraps the shared
        // database entry.
        if (!ServiceLocator.instances.containsKey(VpnGlobalConfigDao::class.java)) {
            ServiceLocator.instances[VpnGlobalConfigDao::class.java] =
                VpnGlobalConfigDaoImpl(ServiceLocator.get(VpnLibraryDatabase::class.java) as VpnLibraryDatabase)
        }
        if (!ServiceLocator.instances.containsKey(PreferencesRepository::class.java)) {
            ServiceLocator.instances[PreferencesRepository::class.java] =
                PreferencesRepository(ServiceLocator.get(VpnGlobalConfigDao::class.java) as VpnGlobalConfigDao)
        }
        if (!ServiceLocator.instances.containsKey(PreferencesInteractor::class.java)) {
            ServiceLocator.instances[PreferencesInteractor::class.java] =
                PreferencesInteractor(ServiceLocator.get(PreferencesRepository::class.java) as PreferencesRepository)
        }
        // GlobalConfigProvider reaches the DAO through the interactor's repository, not through
        // the VpnGlobalConfigDao entry directly.
        if (!ServiceLocator.instances.containsKey(GlobalConfigProvider::class.java)) {
            ServiceLocator.instances[GlobalConfigProvider::class.java] =
                GlobalConfigProvider((ServiceLocator.get(PreferencesInteractor::class.java) as PreferencesInteractor).repository.dao)
        }
        // The session chain is built store, then repository, then interactor, then use case. Each
        // step is built from the entry registered just before it, so the four blocks must keep
        // this order.
        if (!ServiceLocator.instances.containsKey(SessionStore::class.java)) {
            ServiceLocator.instances[SessionStore::class.java] =
                RoomSessionStore(ServiceLocator.get(VpnLibraryDatabase::class.java) as VpnLibraryDatabase)
        }
        if (!ServiceLocator.instances.containsKey(SessionRepository::class.java)) {
            ServiceLocator.instances[SessionRepository::class.java] =
                SessionRepository(ServiceLocator.get(SessionStore::class.java) as SessionStore)
        }
        if (!ServiceLocator.instances.containsKey(SessionInteractor::class.java)) {
            ServiceLocator.instances[SessionInteractor::class.java] =
                SessionInteractor(ServiceLocator.get(SessionRepository::class.java) as SessionRepository)
        }
        if (!ServiceLocator.instances.containsKey(SessionUseCase::class.java)) {
            ServiceLocator.instances[SessionUseCase::class.java] =
                SessionUseCase(ServiceLocator.get(SessionInteractor::class.java) as SessionInteractor)
        }
        if (!ServiceLocator.instances.containsKey(TaskScope::class.java)) {
            // PreferencesSync receives this shared scope from the locator. The ErrorHandler is
            // passed to ScopeFactory when the scope is created.
            ServiceLocator.instances[TaskScope::class.java] = ScopeFactory.create(ErrorHandler(10))
        }
        if (!ServiceLocator.instances.containsKey(HttpClientProvider::class.java)) {
            ServiceLocator.instances[HttpClientProvider::class.java] = HttpClientProvider()
        }
        // Depends on TaskScope, VpnGlobalConfigDao and ServiceDependencies, and all three are registered
        // above.
        if (!ServiceLocator.instances.containsKey(PreferencesSync::class.java)) {
            val taskScope = ServiceLocator.get(TaskScope::class.java) as TaskScope
            val globalConfigDao = ServiceLocator.get(VpnGlobalConfigDao::class.java) as VpnGlobalConfigDao
            val serviceDependencies = ServiceLocator.get(ServiceDependencies::class.java) as ServiceDependencies
            ServiceLocator.instances[PreferencesSync::class.java] =
                PreferencesSync(globalConfigDao, serviceDependencies, taskScope)
        }
        // In the connection chain, two Room stores on the shared database feed
        // ConnectionRepository, which feeds ConnectionInteractor. BillingClient is then built from
        // that interactor.
        if (!ServiceLocator.instances.containsKey(ConnectionStore::class.java)) {
            ServiceLocator.instances[ConnectionStore::class.java] =
                RoomConnectionStore(ServiceLocator.get(VpnLibraryDatabase::class.java) as VpnLibraryDatabase)
        }
        if (!ServiceLocator.instances.containsKey(ConnectionLogStore::class.java)) {
            ServiceLocator.instances[ConnectionLogStore::class.java] =
                RoomConnectionLogStore(ServiceLocator.get(VpnLibraryDatabase::class.java) as VpnLibraryDatabase)
        }
        if (!ServiceLocator.instances.containsKey(ConnectionRepository::class.java)) {
            ServiceLocator.instances[ConnectionRepository::class.java] =
                ConnectionRepository(
                    ServiceLocator.get(ConnectionStore::class.java) as ConnectionStore,
                    ServiceLocator.get(ConnectionLogStore::class.java) as ConnectionLogStore,
                )
        }
        if (!ServiceLocator.instances.containsKey(ConnectionInteractor::class.java)) {
            ServiceLocator.instances[ConnectionInteractor::class.java] =
                ConnectionInteractor(ServiceLocator.get(ConnectionRepository::class.java) as ConnectionRepository)
        }
        if (!ServiceLocator.instances.containsKey(BillingClient::class.java)) {
            // StatusLauncher and VpnConnectManager later receive this same BillingClient instance
            // from the locator.
            ServiceLocator.instances[BillingClient::class.java] =
                BillingClient(ServiceLocator.get(ConnectionInteractor::class.java) as ConnectionInteractor)
        }
        if (!ServiceLocator.instances.containsKey(BillingClient::class.java)) {
            ServiceLocator.instances[BillingClient::class.java] =
                BillingClient(ServiceLocator.get(ConnectionInteractor::class.java) as ConnectionInteractor)
        }
        // This key is repository.SessionRepository, a different type from the
        // sessionrepo.SessionRepository imported above. Its value is a SettingsDatabaseBridge over
        // the shared database. FingerprintProvider and SettingsRepository both look it up by this
        // fully qualified key, so it must be registered before either of them.
        if (!ServiceLocator.instances.containsKey(repository.SessionRepository::class.java)) {
            ServiceLocator.instances[repository.SessionRepository::class.java] =
                SettingsDatabaseBridge(ServiceLocator.get(VpnLibraryDatabase::class.java) as VpnLibraryDatabase)
        }
        // The install's fingerprint, read by the app's module definitions through the locator.
        if (!ServiceLocator.instances.containsKey(FingerprintProvider::class.java)) {
            ServiceLocator.instances[FingerprintProvider::class.java] =
                FingerprintProvider(ServiceLocator.get(repository.SessionRepository::class.java) as repository.SessionRepository)
        }
        // Needs SessionUseCase and GlobalConfigProvider, so the session and preferences chains have
        // to be built before this block.
        if (!ServiceLocator.instances.containsKey(SettingsRepository::class.java)) {
            val settingsStore = ServiceLocator.get(repository.SessionRepository::class.java) as repository.SessionRepository
            val sessionUseCase = ServiceLocator.get(SessionUseCase::class.java) as SessionUseCase
            val globalConfigProvider = ServiceLocator.get(GlobalConfigProvider::class.java) as GlobalConfigProvider
            // The constructor takes the store, then the global config, then the use case, which is
            // not the order in which the locals are fetched.
            ServiceLocator.instances[SettingsRepository::class.java] =
                SettingsRepository(settingsStore, globalConfigProvider, sessionUseCase)
        }
        if (!ServiceLocator.instances.containsKey(SettingsInteractor::class.java)) {
            val settingsRepository = ServiceLocator.get(SettingsRepository::class.java) as SettingsRepository
            val sessionUseCase = ServiceLocator.get(SessionUseCase::class.java) as SessionUseCase
            val globalConfigProvider = ServiceLocator.get(GlobalConfigProvider::class.java) as GlobalConfigProvider
            // SettingsInteractor receives the same GlobalConfigProvider and SessionUseCase
            // instances as SettingsRepository, because both come from the same locator entries.
            ServiceLocator.instances[SettingsInteractor::class.java] =
                SettingsInteractor(settingsRepository, globalConfigProvider, sessionUseCase)
        }
        if (!ServiceLocator.instances.containsKey(ProtocolManager::class.java)) {
            // ProtocolManager needs SettingsInteractor, so this block must stay after the settings
            // blocks. VpnInteractor reads this entry later.
            ServiceLocator.instances[ProtocolManager::class.java] =
                ProtocolManager(ServiceLocator.get(SettingsInteractor::class.java) as SettingsInteractor)
        }
        if (!ServiceLocator.instances.containsKey(ServerStore::class.java)) {
            // The server store shares the same database instance as the session, connection and
            // settings stores.
            ServiceLocator.instances[ServerStore::class.java] =
                RoomServerStore(ServiceLocator.get(VpnLibraryDatabase::class.java) as VpnLibraryDatabase)
        }
        // Needs the Application, PreferencesSync, HttpClientProvider, GlobalConfigProvider and
        // RequestSigner entries to be present already.
        if (!ServiceLocator.instances.containsKey(ServerLoader::class.java)) {
            ServiceLocator.instances[ServerLoader::class.java] =
                ServerLoader(
                    ServiceLocator.get(Application::class.java) as Context,
                    ServiceLocator.get(PreferencesSync::class.java) as PreferencesSync,
                    ServiceLocator.get(HttpClientProvider::class.java) as HttpClientProvider,
                    ServiceLocator.get(GlobalConfigProvider::class.java) as GlobalConfigProvider,
                    ServiceLocator.get(RequestSigner::class.java) as RequestSigner,
                )
        }
        if (!ServiceLocator.instances.containsKey(ServerRepository::class.java)) {
            val serverStore = ServiceLocator.get(ServerStore::class.java) as ServerStore
            val serverLoader = ServiceLocator.get(ServerLoader::class.java) as ServerLoader
            val serviceDependencies = ServiceLocator.get(ServiceDependencies::class.java) as ServiceDependencies
            // ServerRepository takes the loader first and the store second, which is the reverse
            // of the order in which they are fetched.
            ServiceLocator.instances[ServerRepository::class.java] =
                ServerRepository(serverLoader, serverStore, serviceDependencies)
        }
        if (!ServiceLocator.instances.containsKey(ServerInteractor::class.java)) {
            ServiceLocator.instances[ServerInteractor::class.java] =
                ServerInteractor(ServiceLocator.get(ServerRepository::class.java) as ServerRepository)
        }
        if (!ServiceLocator.instances.containsKey(ConfigRepository::class.java)) {
            // ConfigRepository closes the server chain (store and loader, then repository, then
            // interactor) and is later passed to VpnInteractor.
            ServiceLocator.instances[ConfigRepository::class.java] =
                ConfigRepository(ServiceLocator.get(ServerInteractor::class.java) as ServerInteractor)
        }
        // The StatusLauncher implementation is registered under the StatusListener key.
        // Lookups have to use that interface key.
        if (!ServiceLocator.instances.containsKey(StatusListener::class.java)) {
            ServiceLocator.instances[StatusListener::class.java] =
                StatusLauncher(ServiceLocator.get(BillingClient::class.java) as BillingClient)
        }
        if (!ServiceLocator.instances.containsKey(VpnConnectManager::class.java)) {
            ServiceLocator.instances[VpnConnectManager::class.java] =
                VpnConnectManager(
                    ServiceLocator.get(Application::class.java) as Context,
                    ServiceLocator.get(BillingClient::class.java) as BillingClient,
                    ServiceLocator.get(ServiceDependencies::class.java) as ServiceDependencies,
                )
        }
        if (!ServiceLocator.instances.containsKey(VpnInteractor::class.java)) {
            // VpnInteractor pulls five earlier entries: the connect manager, protocol manager,
            // config repository, global config and context holder. Moving any of those blocks
            // below this one would place its lookup before its registration.
            val vpnConnectManager = ServiceLocator.get(VpnConnectManager::class.java) as VpnConnectManager
            val protocolManager = ServiceLocator.get(ProtocolManager::class.java) as ProtocolManager
            val configRepository = ServiceLocator.get(ConfigRepository::class.java) as ConfigRepository
            val globalConfigProvider = ServiceLocator.get(GlobalConfigProvider::class.java) as GlobalConfigProvider
            val appContextHolder = ServiceLocator.get(AppContextHolder::class.java) as AppContextHolder
            ServiceLocator.instances[VpnInteractor::class.java] =
                VpnInteractor(vpnConnectManager, configRepository, protocolManager, globalConfigProvider, appContextHolder)
        }
        // PublishFlowSource is registered last and wraps the fully wired VpnInteractor.
        if (!ServiceLocator.instances.containsKey(PublishFlowSource::class.java)) {
            ServiceLocator.instances[PublishFlowSource::class.java] =
                PublishFlowSource(ServiceLocator.get(VpnInteractor::class.java) as VpnInteractor)
        }

        // Reading value resolves AdjustState from Koin for the first time. isInitialized is set
        // only after initSdk returns, and it stops the same AdjustState object from initialising
        // the SDK twice.
        val adjustContext = adjustInitializer.value
        if (!adjustContext.isInitialized) {
            // The app token comes from the AdjustState settings. The SDK environment is fixed to
            // production and does not follow the appEnvironment computed above.
            val adjustConfig = AdjustConfig(
                this,
                adjustContext.settings.adjustAppToken,
                AdjustConfig.ENVIRONMENT_PRODUCTION
            )
            // These options are applied before Adjust.initSdk receives the config: verbose
            // logging, cost data in attribution, and sending while the app is in the background.
            adjustConfig.setLogLevel(LogLevel.VERBOSE)
            adjustConfig.enableCostDataInAttribution()
            adjustConfig.enableSendingInBackground()
            Adjust.initSdk(adjustConfig)
            adjustContext.isInitialized = true
        }

        // The observer follows the lifecycle of the whole process rather than of single
        // activities. It is added on the main thread, as addObserver requires, and only after
        // every locator entry exists.
        ProcessLifecycleOwner.get().lifecycle.addObserver(StabilityObserver())
    }
}
