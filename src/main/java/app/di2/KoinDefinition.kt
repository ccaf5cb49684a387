/*
 * Builds objects for a Koin container. Each KoinDefinition instance is a Function2 that receives a
 * Scope and a ParametersHolder, picks a branch by its fixed index, resolves that branch's
 * constructor arguments from the scope and returns one new object typed as Any. Definitions never
 * call each other directly; they chain through scope lookups, so resolving one index can trigger
 * others. For example, PoolSync (5) looks up ActivePoolManager (9) and PoolManager (7), and
 * PoolManager in turn needs PayloadRepository (10) and RemoteConfig (26). Because index is
 * read-only after construction, one instance always builds the same type.
 */
package app.di2

import analytics.AdjustState
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import config.AppConfig
import com.brivofen.persistent.VpnDatabase
import app.config3.ConfigParser
import app.remoteconfig.ConfigFetcher
import app.vpn.event.ConnectPermissionViewModel
import app.component.AppComponent
import core.ShareHelper
import crypto.AesDecryptor
import app.db.ServerDao
import app.remote.RemoteClient
import app.geolocation.GeolocationRepository
import app.configs.importer.ImportViewModel
import app.executor.JsonCodec
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import app.network.client.PayloadClient
import app.network.client.PopupClient
import app.network.client.StatusClient
import app.notifications.NotificationSettings
import org.koin.core.parameter.ParametersHolder
import payload.PayloadRepository
import app.policy.PolicyViewModel
import app.pool.ActivePoolManager
import pool.PoolStore
import app.pool2.PoolManager
import poolsource.PoolRepository
import poolsource.PoolSync
import popup.PopupRepository
import app.storage.S3Client
import app.prefs.AppPreferences
import purchase.PurchaseManager
import org.koin.core.qualifier.named
import org.koin.core.qualifier.Qualifier
import app.remoteconfig.RemoteConfigSource
import app.remoteconfig.RemoteConfig
import app.configs.rename.RenameViewModel
import report.ReportBuilder
import org.koin.core.scope.Scope
import app.settings.SettingsStore
import source.SourceWrapper
import app.popup.PopupStorage
import status.StatusRepository
import statuscheck.StatusChecker
import statusremote.StatusRemote
import app.storage2.PreferenceStore
import app.storage2.SecurePrefsStorage
import web.view.WebViewViewModel

// Each index selects one dependency definition, resolving its dependencies from the scope.
class KoinDefinition(val index: Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Each branch runs its lookups top to bottom and constructs the object only after all of them
     * return. Koin's get throws when no matching definition exists, so one missing dependency ends
     * the branch before anything is built.
     */
    override fun invoke(para: Scope, paramName: ParametersHolder): Any {
        // Branches match the exact values 0 through 28, and any other value falls to else: index
        // 29 or -1 both yield a PolicyViewModel.
        return when (index) {
            0 -> {
                // NotificationSettings takes the purchase state and the geolocation, and both must
                // be resolvable from the same scope.
                val purchaseManager: PurchaseManager = para.get(clazz = PurchaseManager::class, qualifier = null, parameters = null)
                val geolocationRepository: GeolocationRepository = para.get(clazz = GeolocationRepository::class, qualifier = null, parameters = null)
                NotificationSettings(purchaseManager, geolocationRepository)
            }

            1 -> {
                val shareHelper: ShareHelper = para.get(clazz = ShareHelper::class, qualifier = null, parameters = null)
                val geolocationRepository: GeolocationRepository = para.get(clazz = GeolocationRepository::class, qualifier = null, parameters = null)
                // ShareHelper pulls in the pool chain: ShareHelper (3) resolves PoolRepository
                // (2), which resolves PoolStore (4), which needs AppPreferences.
                // The view model reads the geolocation only; the ShareHelper lookup still runs.
                ConnectPermissionViewModel(geolocationRepository)
            }

            // This is the middle link of the ShareHelper chain: PoolStore (4) is resolved first,
            // so AppPreferences must be available before a PoolRepository can exist.
            2 -> {
                val poolStore: PoolStore = para.get(clazz = PoolStore::class, qualifier = null, parameters = null)
                PoolRepository(poolStore)
            }

            3 -> {
                val poolRepository: PoolRepository = para.get(clazz = PoolRepository::class, qualifier = null, parameters = null)
                ShareHelper(poolRepository)
            }

            // PoolStore is the bottom of that chain and depends on nothing but the AppPreferences
            // lookup, held here as contextProvider.
            4 -> {
                val contextProvider: AppPreferences = para.get(clazz = AppPreferences::class, qualifier = null, parameters = null)
                PoolStore(contextProvider)
            }

            // PoolManager is requested twice while one PoolSync is built: first inside
            // ActivePoolManager's branch (9), then again on the next line.
            5 -> {
                val activePoolManager: ActivePoolManager = para.get(clazz = ActivePoolManager::class, qualifier = null, parameters = null)
                val poolManager: PoolManager = para.get(clazz = PoolManager::class, qualifier = null, parameters = null)
                PoolSync(activePoolManager, poolManager)
            }

            // Resolving AppComponent builds PoolSync and, through it, the whole active-pool and
            // payload chain.
            6 -> {
                val poolSync: PoolSync = para.get(clazz = PoolSync::class, qualifier = null, parameters = null)
                AppComponent(poolSync)
            }

            // PoolManager has the most inputs in this file, six: PayloadRepository (10, over
            // PayloadClient), the Android Context, AppPreferences, PreferenceStore, RemoteConfig
            // (26) and the Json instance.
            7 -> {
                val payloadRepository: PayloadRepository = para.get(clazz = PayloadRepository::class, qualifier = null, parameters = null)
                val context: Context = para.get(clazz = Context::class, qualifier = null, parameters = null)
                val contextProvider: AppPreferences = para.get(clazz = AppPreferences::class, qualifier = null, parameters = null)
                val preferenceStore: PreferenceStore = para.get(clazz = PreferenceStore::class, qualifier = null, parameters = null)
                val remoteConfig: RemoteConfig = para.get(clazz = RemoteConfig::class, qualifier = null, parameters = null)
                val json: Json = para.get(clazz = Json::class, qualifier = null, parameters = null)
                PoolManager(payloadRepository, context, contextProvider, preferenceStore, remoteConfig, json)
            }

            8 -> {
                val context: Context = para.get(clazz = Context::class, qualifier = null, parameters = null)
                SecurePrefsStorage(context)
            }

            // The lookup order differs from the constructor order: AesDecryptor is resolved before
            // PoolManager but passed after it. When editing, keep each value matched to the
            // constructor position that receives it.
            9 -> {
                val preferenceStore: PreferenceStore = para.get(clazz = PreferenceStore::class, qualifier = null, parameters = null)
                val aesDecryptor: AesDecryptor = para.get(clazz = AesDecryptor::class, qualifier = null, parameters = null)
                val poolManager: PoolManager = para.get(clazz = PoolManager::class, qualifier = null, parameters = null)
                val geolocationRepository: GeolocationRepository = para.get(clazz = GeolocationRepository::class, qualifier = null, parameters = null)
                // JsonCodec is not taken from the scope; every run of this branch creates a new
                // one around the scope's Json.
                val jsonCodec = JsonCodec(para.get<Json>(clazz = Json::class, qualifier = null, parameters = null))
                ActivePoolManager(preferenceStore, poolManager, aesDecryptor, geolocationRepository, jsonCodec)
            }

            10 -> {
                val payloadClient: PayloadClient = para.get(clazz = PayloadClient::class, qualifier = null, parameters = null)
                PayloadRepository(payloadClient)
            }

            // StatusChecker sits on StatusRepository (12), which combines StatusRemote (13, over
            // StatusClient) with SettingsStore.
            11 -> {
                val statusRepository: StatusRepository = para.get(clazz = StatusRepository::class, qualifier = null, parameters = null)
                StatusChecker(statusRepository)
            }

            12 -> {
                val statusRemote: StatusRemote = para.get(clazz = StatusRemote::class, qualifier = null, parameters = null)
                val settingsStore: SettingsStore = para.get(clazz = SettingsStore::class, qualifier = null, parameters = null)
                StatusRepository(statusRemote, settingsStore)
            }

            13 -> {
                val statusClient: StatusClient = para.get(clazz = StatusClient::class, qualifier = null, parameters = null)
                StatusRemote(statusClient)
            }

            // ReportBuilder is the top of the status chain, so building it resolves indices 11, 12
            // and 13 in turn.
            14 -> {
                val statusChecker: StatusChecker = para.get(clazz = StatusChecker::class, qualifier = null, parameters = null)
                ReportBuilder(statusChecker)
            }

            // The SavedStateHandle comes from the scope, so the scope this runs in must be able to
            // supply one.
            15 -> {
                val handle: SavedStateHandle = para.get(clazz = SavedStateHandle::class, qualifier = null, parameters = null)
                val appConfig: AppConfig = para.get(clazz = AppConfig::class, qualifier = null, parameters = null)
                // Only the appEnvironment property of AppConfig reaches the view model.
                WebViewViewModel(handle, appConfig.appEnvironment)
            }

            // The popup chain runs from PopupStorage (19) through SourceWrapper (16) and
            // PopupRepository (17) to S3Client (18).
            16 -> {
                val popupRepository: PopupRepository = para.get(clazz = PopupRepository::class, qualifier = null, parameters = null)
                SourceWrapper(popupRepository)
            }

            // PopupRepository also reads RemoteConfig (26), so building popups pulls in the
            // qualified ConfigFetcher lookup made there.
            17 -> {
                val popupFetcher: S3Client = para.get(clazz = S3Client::class, qualifier = null, parameters = null)
                val contextProvider: AppPreferences = para.get(clazz = AppPreferences::class, qualifier = null, parameters = null)
                val remoteConfig: RemoteConfig = para.get(clazz = RemoteConfig::class, qualifier = null, parameters = null)
                PopupRepository(popupFetcher, contextProvider, remoteConfig)
            }

            // S3Client combines PopupClient with SettingsStore.
            18 -> {
                val popupClient: PopupClient = para.get(clazz = PopupClient::class, qualifier = null, parameters = null)
                val settingsStore: SettingsStore = para.get(clazz = SettingsStore::class, qualifier = null, parameters = null)
                S3Client(popupClient, settingsStore)
            }

            19 -> {
                val sourceWrapper: SourceWrapper = para.get(clazz = SourceWrapper::class, qualifier = null, parameters = null)
                PopupStorage(sourceWrapper)
            }

            20 -> {
                val db: VpnDatabase = para.get(clazz = VpnDatabase::class, qualifier = null, parameters = null)
                ServerDao(db)
            }

            21 -> {
                val db: VpnDatabase = para.get(clazz = VpnDatabase::class, qualifier = null, parameters = null)
                ServerDao(db)
            }

            22 -> {
                val serverDao: ServerDao = para.get(clazz = ServerDao::class, qualifier = null, parameters = null)
                RemoteClient(serverDao)
            }

            // ConfigParser pairs RemoteClient (22) with AesDecryptor, the same decryptor type that
            // ActivePoolManager (9) receives.
            23 -> {
                val remoteClient: RemoteClient = para.get(clazz = RemoteClient::class, qualifier = null, parameters = null)
                val aesDecryptor: AesDecryptor = para.get(clazz = AesDecryptor::class, qualifier = null, parameters = null)
                ConfigParser(remoteClient, aesDecryptor)
            }

            24 -> {
                val handle: SavedStateHandle = para.get(clazz = SavedStateHandle::class, qualifier = null, parameters = null)
                val configParser: ConfigParser = para.get(clazz = ConfigParser::class, qualifier = null, parameters = null)
                // ConfigParser (23) is required by both the import and rename view models, and it
                // pulls in RemoteClient, the saved-config ServerDao and the database.
                ImportViewModel(handle, configParser)
            }

            25 -> {
                val handle: SavedStateHandle = para.get(clazz = SavedStateHandle::class, qualifier = null, parameters = null)
                val configParser: ConfigParser = para.get(clazz = ConfigParser::class, qualifier = null, parameters = null)
                RenameViewModel(handle, configParser)
            }

            // RemoteConfig resolves five inputs, and its ConfigFetcher lookup is the only one in
            // this file made with a qualifier.
            26 -> {
                val appConfig: AppConfig = para.get(clazz = AppConfig::class, qualifier = null, parameters = null)
                val geolocationRepository: GeolocationRepository = para.get(clazz = GeolocationRepository::class, qualifier = null, parameters = null)
                // named() turns the Firebase source key into a string qualifier. The lookup below
                // matches only a ConfigFetcher definition registered under that same name, not an
                // unqualified one.
                val namedKey: Qualifier = named(RemoteConfigSource.Firebase.key)
                val configFetcher: ConfigFetcher = para.get(clazz = ConfigFetcher::class, qualifier = namedKey, parameters = null)
                val clock: Clock = para.get(clazz = Clock::class, qualifier = null, parameters = null)
                val contextProvider: AppPreferences = para.get(clazz = AppPreferences::class, qualifier = null, parameters = null)
                RemoteConfig(appConfig, geolocationRepository, configFetcher, clock, contextProvider)
            }

            // ConfigFetcher takes no constructor arguments, so this is the only branch that makes
            // no scope lookup.
            27 -> {
                ConfigFetcher()
            }

            // AdjustState depends only on SettingsStore.
            28 -> {
                val settingsStore: SettingsStore = para.get(clazz = SettingsStore::class, qualifier = null, parameters = null)
                AdjustState(settingsStore)
            }

            else -> {
                // SettingsStore is also looked up by StatusRepository (12), S3Client (18) and
                // AdjustState (28); whether all of them share one instance depends on how
                // SettingsStore is registered.
                val settingsStore: SettingsStore = para.get(clazz = SettingsStore::class, qualifier = null, parameters = null)
                val geolocationRepository: GeolocationRepository = para.get(clazz = GeolocationRepository::class, qualifier = null, parameters = null)
                PolicyViewModel(settingsStore, geolocationRepository)
            }
        }
    }
}
