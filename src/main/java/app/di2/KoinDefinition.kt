package app.di2

import analytics.AdjustState
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import config.AppConfig
import com.brivofen.persistent.VpnDatabase
import app.config3.ConfigParser
import configfetch.ConfigFetcher
import app.vpn.event.ConnectPermissionViewModel
import app.component.AppComponent
import core.ShareHelper
import crypto.AesDecryptor
import app.db.ServerDao
import functions.Function2
import geo.GeoRepository
import geodata.GeoDataSource
import app.geolocation.GeolocationRepository
import http.HttpClientFactory
import app.configs.importer.ImportViewModel
import json.JsonCodec
import kotlinx.datetime.Clock
import app.network.client.PayloadClient
import app.network.client.PopupClient
import app.network.client.StatusClient
import notifications.NotificationSettings
import org.koin.core.parameter.ParametersHolder
import payload.PayloadRepository
import app.policy.PolicyViewModel
import app.pool.ActivePoolManager
import pool.PoolStore
import app.pool2.PoolManager
import poolsource.PoolRepository
import poolsource.PoolSync
import popup.PopupRepository
import popupfetch.PopupFetcher
import app.prefs.AppPreferences
import purchase.PurchaseManager
import qualifier.named
import remoteconfig.ConfigProvider
import app.remoteconfig.RemoteConfig
import app.configs.rename.RenameViewModel
import report.ReportBuilder
import org.koin.core.scope.Scope
import app.settings.SettingsStore
import source.SourceWrapper
import sourcerepo.SourceRepository
import status.StatusRepository
import statuscheck.StatusChecker
import statusremote.StatusRemote
import app.storage2.PreferenceStore
import app.storage2.SecurePrefsStorage
import tokens.Token
import web.WebRepository
import web.view.WebViewViewModel

// Each index selects one dependency definition, resolving its dependencies from the scope.
class KoinDefinition(val index: Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Returns Any, so the caller must cast the result to the type this index builds; a mismatched
     * cast fails only at runtime. Only case 26 passes a qualifier, and no call passes parameter
     * definitions.
     */
    override fun invoke(para: Scope, paramName: ParametersHolder): Any {
        // Index numbers are fixed bindings: renumbering a branch changes what every KoinDefinition
        // built with that number produces. Any index outside 0 to 28, negative ones included,
        // falls to the else branch and builds a PolicyViewModel rather than failing.
        return when (index) {
            0 -> {
                val purchaseManager: PurchaseManager = para.get(kClass = PurchaseManager::class, qualifier = null, parameterDefinition = null)
                val geolocationRepository: GeolocationRepository = para.get(kClass = GeolocationRepository::class, qualifier = null, parameterDefinition = null)
                NotificationSettings(purchaseManager, geolocationRepository)
            }

            1 -> {
                val shareHelper: ShareHelper = para.get(kClass = ShareHelper::class, qualifier = null, parameterDefinition = null)
                val geolocationRepository: GeolocationRepository = para.get(kClass = GeolocationRepository::class, qualifier = null, parameterDefinition = null)
                // ShareHelper pulls in the pool chain: ShareHelper (3) resolves PoolRepository
                // (2), which resolves PoolStore (4), which needs AppPreferences.
                ConnectPermissionViewModel(shareHelper, geolocationRepository)
            }

            2 -> {
                val poolStore: PoolStore = para.get(kClass = PoolStore::class, qualifier = null, parameterDefinition = null)
                PoolRepository(poolStore)
            }

            3 -> {
                val poolRepository: PoolRepository = para.get(kClass = PoolRepository::class, qualifier = null, parameterDefinition = null)
                ShareHelper(poolRepository)
            }

            4 -> {
                val contextProvider: AppPreferences = para.get(kClass = AppPreferences::class, qualifier = null, parameterDefinition = null)
                PoolStore(contextProvider)
            }

            5 -> {
                val activePoolManager: ActivePoolManager = para.get(kClass = ActivePoolManager::class, qualifier = null, parameterDefinition = null)
                val poolManager: PoolManager = para.get(kClass = PoolManager::class, qualifier = null, parameterDefinition = null)
                // PoolSync needs both pool managers, and ActivePoolManager (9) itself resolves
                // PoolManager (7). The chain stays acyclic only while PoolManager resolves neither
                // PoolSync nor ActivePoolManager.
                PoolSync(activePoolManager, poolManager)
            }

            6 -> {
                val poolSync: PoolSync = para.get(kClass = PoolSync::class, qualifier = null, parameterDefinition = null)
                // AppComponent depends only on PoolSync, yet resolving it also resolves
                // ActivePoolManager, PoolManager and everything those two need.
                AppComponent(poolSync)
            }

            7 -> {
                val payloadRepository: PayloadRepository = para.get(kClass = PayloadRepository::class, qualifier = null, parameterDefinition = null)
                val context: Context = para.get(kClass = Context::class, qualifier = null, parameterDefinition = null)
                val contextProvider: AppPreferences = para.get(kClass = AppPreferences::class, qualifier = null, parameterDefinition = null)
                val preferenceStore: PreferenceStore = para.get(kClass = PreferenceStore::class, qualifier = null, parameterDefinition = null)
                val remoteConfig: RemoteConfig = para.get(kClass = RemoteConfig::class, qualifier = null, parameterDefinition = null)
                val jsonCodec: JsonCodec = para.get(kClass = JsonCodec::class, qualifier = null, parameterDefinition = null)
                PoolManager(payloadRepository, context, contextProvider, preferenceStore, remoteConfig, jsonCodec)
            }

            8 -> {
                val context: Context = para.get(kClass = Context::class, qualifier = null, parameterDefinition = null)
                SecurePrefsStorage(context)
            }

            9 -> {
                val preferenceStore: PreferenceStore = para.get(kClass = PreferenceStore::class, qualifier = null, parameterDefinition = null)
                val aesDecryptor: AesDecryptor = para.get(kClass = AesDecryptor::class, qualifier = null, parameterDefinition = null)
                val poolManager: PoolManager = para.get(kClass = PoolManager::class, qualifier = null, parameterDefinition = null)
                val geolocationRepository: GeolocationRepository = para.get(kClass = GeolocationRepository::class, qualifier = null, parameterDefinition = null)
                val jsonCodec: JsonCodec = para.get(kClass = JsonCodec::class, qualifier = null, parameterDefinition = null)
                // Arguments follow the constructor order, poolManager before aesDecryptor, not the
                // order they were resolved in.
                ActivePoolManager(preferenceStore, poolManager, aesDecryptor, geolocationRepository, jsonCodec)
            }

            10 -> {
                val payloadClient: PayloadClient = para.get(kClass = PayloadClient::class, qualifier = null, parameterDefinition = null)
                PayloadRepository(payloadClient)
            }

            11 -> {
                val statusRepository: StatusRepository = para.get(kClass = StatusRepository::class, qualifier = null, parameterDefinition = null)
                StatusChecker(statusRepository)
            }

            12 -> {
                val statusRemote: StatusRemote = para.get(kClass = StatusRemote::class, qualifier = null, parameterDefinition = null)
                val settingsStore: SettingsStore = para.get(kClass = SettingsStore::class, qualifier = null, parameterDefinition = null)
                StatusRepository(statusRemote, settingsStore)
            }

            13 -> {
                val statusClient: StatusClient = para.get(kClass = StatusClient::class, qualifier = null, parameterDefinition = null)
                StatusRemote(statusClient)
            }

            14 -> {
                val statusChecker: StatusChecker = para.get(kClass = StatusChecker::class, qualifier = null, parameterDefinition = null)
                // Resolving ReportBuilder walks the whole status chain: StatusChecker (11),
                // StatusRepository (12), StatusRemote (13) with its StatusClient, plus
                // SettingsStore.
                ReportBuilder(statusChecker)
            }

            15 -> {
                // SavedStateHandle is resolved from the scope like any other dependency, so cases
                // 15, 24 and 25 need a scope that can supply one.
                val handle: SavedStateHandle = para.get(kClass = SavedStateHandle::class, qualifier = null, parameterDefinition = null)
                val webRepository: WebRepository = para.get(kClass = WebRepository::class, qualifier = null, parameterDefinition = null)
                WebViewViewModel(handle, webRepository)
            }

            16 -> {
                val popupRepository: PopupRepository = para.get(kClass = PopupRepository::class, qualifier = null, parameterDefinition = null)
                SourceWrapper(popupRepository)
            }

            17 -> {
                val popupFetcher: PopupFetcher = para.get(kClass = PopupFetcher::class, qualifier = null, parameterDefinition = null)
                val contextProvider: AppPreferences = para.get(kClass = AppPreferences::class, qualifier = null, parameterDefinition = null)
                val remoteConfig: RemoteConfig = para.get(kClass = RemoteConfig::class, qualifier = null, parameterDefinition = null)
                PopupRepository(popupFetcher, contextProvider, remoteConfig)
            }

            18 -> {
                val popupClient: PopupClient = para.get(kClass = PopupClient::class, qualifier = null, parameterDefinition = null)
                val settingsStore: SettingsStore = para.get(kClass = SettingsStore::class, qualifier = null, parameterDefinition = null)
                PopupFetcher(popupClient, settingsStore)
            }

            19 -> {
                val sourceWrapper: SourceWrapper = para.get(kClass = SourceWrapper::class, qualifier = null, parameterDefinition = null)
                // SourceRepository reaches the popup chain through SourceWrapper (16),
                // PopupRepository (17) and PopupFetcher (18), and through PopupRepository also
                // RemoteConfig (26).
                SourceRepository(sourceWrapper)
            }

            20 -> {
                val db: VpnDatabase = para.get(kClass = VpnDatabase::class, qualifier = null, parameterDefinition = null)
                ServerDao(db)
            }

            21 -> {
                val httpClientFactory: HttpClientFactory = para.get(kClass = HttpClientFactory::class, qualifier = null, parameterDefinition = null)
                GeoDataSource(httpClientFactory)
            }

            22 -> {
                val geoDataSource: GeoDataSource = para.get(kClass = GeoDataSource::class, qualifier = null, parameterDefinition = null)
                GeoRepository(geoDataSource)
            }

            23 -> {
                val geoRepository: GeoRepository = para.get(kClass = GeoRepository::class, qualifier = null, parameterDefinition = null)
                val aesDecryptor: AesDecryptor = para.get(kClass = AesDecryptor::class, qualifier = null, parameterDefinition = null)
                ConfigParser(geoRepository, aesDecryptor)
            }

            24 -> {
                val handle: SavedStateHandle = para.get(kClass = SavedStateHandle::class, qualifier = null, parameterDefinition = null)
                val configParser: ConfigParser = para.get(kClass = ConfigParser::class, qualifier = null, parameterDefinition = null)
                // ConfigParser (23) is required by both the import and rename view models, and it
                // pulls in GeoRepository, GeoDataSource and HttpClientFactory.
                ImportViewModel(handle, configParser)
            }

            25 -> {
                val handle: SavedStateHandle = para.get(kClass = SavedStateHandle::class, qualifier = null, parameterDefinition = null)
                val configParser: ConfigParser = para.get(kClass = ConfigParser::class, qualifier = null, parameterDefinition = null)
                RenameViewModel(handle, configParser)
            }

            26 -> {
                val appConfig: AppConfig = para.get(kClass = AppConfig::class, qualifier = null, parameterDefinition = null)
                val geolocationRepository: GeolocationRepository = para.get(kClass = GeolocationRepository::class, qualifier = null, parameterDefinition = null)
                // The fetcher is looked up under the name given by the Firebase provider key, so
                // the lookup is keyed by that name as well as by type.
                val namedKey: Token = named(ConfigProvider.Firebase.getKey())
                val configFetcher: ConfigFetcher = para.get(kClass = ConfigFetcher::class, qualifier = namedKey, parameterDefinition = null)
                val clock: Clock = para.get(kClass = Clock::class, qualifier = null, parameterDefinition = null)
                val contextProvider: AppPreferences = para.get(kClass = AppPreferences::class, qualifier = null, parameterDefinition = null)
                RemoteConfig(appConfig, geolocationRepository, configFetcher, clock, contextProvider)
            }

            27 -> {
                // Built with no dependencies. Case 26 resolves it under the Firebase key
                // qualifier, so this definition must be registered under that same name to be
                // found there.
                ConfigFetcher()
            }

            28 -> {
                val settingsStore: SettingsStore = para.get(kClass = SettingsStore::class, qualifier = null, parameterDefinition = null)
                AdjustState(settingsStore)
            }

            else -> {
                // Reached by every index not matched above, not just one reserved value.
                val settingsStore: SettingsStore = para.get(kClass = SettingsStore::class, qualifier = null, parameterDefinition = null)
                val geolocationRepository: GeolocationRepository = para.get(kClass = GeolocationRepository::class, qualifier = null, parameterDefinition = null)
                PolicyViewModel(settingsStore, geolocationRepository)
            }
        }
    }
}
