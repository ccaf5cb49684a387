/*
 * Supplies one callable whose behaviour is chosen by the constructor index. Most indices build an
 * object from a Koin scope by resolving its dependencies by class; the others act as an equality
 * check, list key selectors, character lookups and folds over a coroutine context's elements.
 * Several definitions feed each other through the scope: index 19 builds the GeolocationApi that
 * 18 needs for GeolocationRepositoryImpl, 17 wraps that in ConfigHolder, and 21 wraps ConfigHolder
 * in GeolocationRepository, while 23, 24 and 25 chain SettingsLocationRepository, FlowFactory and
 * PermissionChecker. Nothing is cached here, so any reuse of an instance depends on how each
 * definition is registered with Koin. The suppression lets the file reach the coroutines library's
 * internal ThreadState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di6

import app.account.AccountFetcher
import analytics.AdjustState
import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import api.ApiRepository
import billing.PurchaseFlow
import com.brivofen.persistent.VpnDatabase
import app.config.ConfigHolder
import app.flow2.ConnectionController
import app.wrapper.DelegateHolder
import fingerprint.FingerprintProvider
import app.flow.FlowFactory
import geoapi.GeolocationApi
import app.location.GeolocationRepositoryImpl
import app.geolocation.GeolocationRepository
import settings.SettingsLocationRepository
import history.HistoryStore
import java.io.File
import local.ConnectionLocalSource
import datasource.LocationDataSource
import logging.FileLogger
import logs.LocalLogSource
import logs.LogStore
import app.settings.ui.ConnectionRepository
import app.network.client.ApiClient
import app.network.client.GeolocationClient
import app.network.client.PayloadClient
import app.network.client.PopupClient
import app.payment.remote.PaymentRemoteSource
import kotlinx.coroutines.ThreadContextElement
import kotlinx.serialization.json.Json
import org.koin.core.scope.Scope
import permissions.PermissionChecker
import app.prefs.AppPreferences
import purchase.PurchaseManager
import app.servers.ui.ServerCategoryPack
import app.servers.ui.ServerItem
import app.servers.ui.ServersViewModel
import app.session5.ServiceBundle
import session.SessionStore
import app.settings.SettingsStore
import storage.LocationStore
import io.ktor.http.HttpMethod
import kotlinx.coroutines.internal.ThreadState

/**
 * Several two-argument lambdas (dependency definitions, key selectors and
 * coroutine context folds) merged into one function, selected by [index].
 */
class ModuleDefinitions(val index: Int) : (Any?, Any?) -> Any? {

    /**
     * For scope definitions o is the Koin Scope and o1 is ignored, while the key selectors ignore
     * o and read only o1. Every argument is cast with as, so a value of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (index) {
            0 -> {
                val scope = o as Scope
                // scope.get resolves by class with no qualifier and no parameters, and Koin throws
                // if no VpnDatabase definition is reachable from this scope.
                val database = scope.get<Any>(VpnDatabase::class, null, null) as VpnDatabase
                return LocalLogSource(database)
            }
            1 -> {
                val scope = o as Scope
                val database = scope.get<Any>(VpnDatabase::class, null, null) as VpnDatabase
                // Looks up VpnDatabase the same way as index 0, so whether both stores share one
                // database depends on how it is registered.
                return LogStore(database)
            }
            2 -> {
                val scope = o as Scope
                val apiClient = scope.get<Any>(ApiClient::class, null, null) as ApiClient
                return ApiRepository(apiClient)
            }
            3 -> {
                val scope = o as Scope
                val paymentRemoteSource = scope.get<Any>(PaymentRemoteSource::class, null, null) as PaymentRemoteSource
                return PurchaseManager(paymentRemoteSource)
            }
            4 -> {
                val scope = o as Scope
                val context = scope.get<Any>(Context::class, null, null) as Context
                val settingsStore = scope.get<Any>(SettingsStore::class, null, null) as SettingsStore
                val purchaseManager = scope.get<Any>(PurchaseManager::class, null, null) as PurchaseManager
                val accountFetcher = scope.get<Any>(AccountFetcher::class, null, null) as AccountFetcher
                val geolocationRepository = scope.get<Any>(GeolocationRepository::class, null, null) as GeolocationRepository
                // accountFetcher is resolved before geolocationRepository but passed after it, so
                // edits must follow the constructor's parameter order, not the order of lookups.
                return ServersViewModel(context, settingsStore, purchaseManager, geolocationRepository, accountFetcher)
            }
            5 -> {
                val scope = o as Scope
                // Resolves Application rather than Context, and uses it only to locate the
                // external files directory.
                val context: Context = scope.get<Any>(Application::class, null, null) as Application
                val logger = FileLogger()
                // A fresh logger starts without the previous log file
                val externalFilesDir = context.getExternalFilesDir(null)
                val file = File(externalFilesDir, "acme_app_log.txt")
                // The logger is returned whether or not the delete succeeds, since its result is
                // not checked.
                if (file.exists()) {
                    file.delete()
                }
                return logger
            }
            // Uses equals, so two nulls compare equal and null against a non-null value gives
            // false.
            6 -> return o == o1
            7 -> {
                val item = o1 as ServerItem
                // Two items with the same id produce the same key.
                return item.id
            }
            8 -> {
                val item = o1 as ServerItem
                // An item with id 42 yields "42_premium", which differs from the key "42" that
                // index 7 gives for the same item.
                return StringBuilder().append(item.id).append("_premium").toString()
            }
            9 -> {
                val item = o1 as ServerCategoryPack
                // Items that share a category produce the same key.
                return item.category
            }
            10 -> {
                // Counts the elements of a coroutine context
                return (o as Int) + 1
            }
            11 -> {
                // Counts thread context elements, or keeps the single one found
                var result = o
                if (o1 is ThreadContextElement<*>) {
                    // When o is already an element rather than a count, as? Int gives null and the
                    // count is taken as 1, standing for that one element.
                    val count = (o as? Int) ?: 1
                    // Worked example: starting from 0, the first element found replaces the count
                    // itself. The second element sees a non-Int accumulator, takes it as 1, and
                    // returns 2; a third returns 3. Anything that is not a ThreadContextElement leaves the
                    // accumulator unchanged.
                    result = if (count == 0) o1 else count + 1
                }
                // The result is either an Int count or a single element, so the caller must handle
                // both types.
                return result
            }
            12 -> {
                // Finds the first thread context element
                var found = o as ThreadContextElement<*>?
                if (found == null) {
                    // Once an element is found, later ones are skipped, so the result is the first
                    // ThreadContextElement in fold order, or null if there is none.
                    found = if (o1 is ThreadContextElement<*>) o1 else null
                }
                return found
            }
            13 -> {
                // Applies each thread context element and records its previous state
                val state = o as ThreadState
                if (o1 is ThreadContextElement<*>) {
                    // updateThreadContext installs the element's value on the current thread for
                    // state.context and returns the value it replaced.
                    val oldValue = o1.updateThreadContext(state.context)
                    // The replaced value is kept next to its element because restoreThreadContext
                    // needs it to put the thread's earlier state back.
                    state.append(o1, oldValue)
                }
                return state
            }
            14 -> {
                val scope = o as Scope
                // Resolves only in a scope that can supply an AppCompatActivity; elsewhere Koin
                // throws.
                val activity = scope.get<Any>(AppCompatActivity::class, null, null) as AppCompatActivity
                val adjustState = scope.get<Any>(AdjustState::class, null, null) as AdjustState
                return PurchaseFlow(activity, adjustState)
            }
            15 -> {
                val sequence = o as CharSequence
                val position = o1 as Int
                // Throws IndexOutOfBoundsException when position is negative or not less than the
                // sequence length.
                return sequence[position]
            }
            16 -> {
                val match = o as HttpMethod
                val position = o1 as Int
                // Reads the method's name string, so position 0 of the GET method gives 'G'.
                return match.value[position]
            }
            17 -> {
                val scope = o as Scope
                val repositoryImpl = scope.get<Any>(GeolocationRepositoryImpl::class, null, null) as GeolocationRepositoryImpl
                // Takes the concrete GeolocationRepositoryImpl from index 18, not the
                // GeolocationRepository from index 21, which itself wraps a ConfigHolder.
                return ConfigHolder(repositoryImpl)
            }
            18 -> {
                val scope = o as Scope
                val geolocationApi = scope.get<Any>(GeolocationApi::class, null, null) as GeolocationApi
                val locationStore = scope.get<Any>(LocationStore::class, null, null) as LocationStore
                val contextProvider = scope.get<Any>(AppPreferences::class, null, null) as AppPreferences
                val settingsStore = scope.get<Any>(SettingsStore::class, null, null) as SettingsStore
                val adjustState = scope.get<Any>(AdjustState::class, null, null) as AdjustState
                // The five dependencies are passed in the order they were resolved.
                return GeolocationRepositoryImpl(geolocationApi, locationStore, contextProvider, settingsStore, adjustState)
            }
            19 -> {
                val scope = o as Scope
                val client = scope.get<Any>(GeolocationClient::class, null, null) as GeolocationClient
                // GeolocationApi is the only consumer of GeolocationClient in this class.
                return GeolocationApi(client)
            }
            20 -> {
                val scope = o as Scope
                val database = scope.get<Any>(VpnDatabase::class, null, null) as VpnDatabase
                // A third store built over the same VpnDatabase lookup as indices 0 and 1.
                return SessionStore(database)
            }
            21 -> {
                val scope = o as Scope
                val configHolder = scope.get<Any>(ConfigHolder::class, null, null) as ConfigHolder
                // Within this class, resolving GeolocationRepository pulls in ConfigHolder,
                // GeolocationRepositoryImpl and GeolocationApi in turn.
                return GeolocationRepository(configHolder)
            }
            22 -> {
                val scope = o as Scope
                val database = scope.get<Any>(VpnDatabase::class, null, null) as VpnDatabase
                // Another store built from the VpnDatabase alone.
                return HistoryStore(database)
            }
            23 -> {
                val scope = o as Scope
                val locationDataSource = scope.get<Any>(LocationDataSource::class, null, null) as LocationDataSource
                val contextProvider = scope.get<Any>(AppPreferences::class, null, null) as AppPreferences
                // Combines a location data source with AppPreferences; index 24 consumes the
                // result.
                return SettingsLocationRepository(locationDataSource, contextProvider)
            }
            24 -> {
                val scope = o as Scope
                val repository = scope.get<Any>(SettingsLocationRepository::class, null, null) as SettingsLocationRepository
                // FlowFactory is shared by PermissionChecker at index 25 and ConnectionRepository
                // at index 26.
                return FlowFactory(repository)
            }
            25 -> {
                val scope = o as Scope
                val flowFactory = scope.get<Any>(FlowFactory::class, null, null) as FlowFactory
                // Resolving PermissionChecker pulls in FlowFactory and, through it,
                // SettingsLocationRepository.
                return PermissionChecker(flowFactory)
            }
            26 -> {
                val scope = o as Scope
                val context = scope.get<Any>(Context::class, null, null) as Context
                val settingsStore = scope.get<Any>(SettingsStore::class, null, null) as SettingsStore
                val flowFactory = scope.get<Any>(FlowFactory::class, null, null) as FlowFactory
                val connectionController = scope.get<Any>(ConnectionController::class, null, null) as ConnectionController
                val fingerprintProvider = scope.get<Any>(FingerprintProvider::class, null, null) as FingerprintProvider
                val delegateHolder = scope.get<Any>(DelegateHolder::class, null, null) as DelegateHolder
                val accountFetcher = scope.get<Any>(AccountFetcher::class, null, null) as AccountFetcher
                val serviceBundle = scope.get<Any>(ServiceBundle::class, null, null) as ServiceBundle
                val purchaseManager = scope.get<Any>(PurchaseManager::class, null, null) as PurchaseManager
                val geolocationRepository = scope.get<Any>(GeolocationRepository::class, null, null) as GeolocationRepository
                // Ten dependencies are passed by position, and accountFetcher and delegateHolder
                // are resolved in the opposite order to the one passed, so the argument order must
                // match the constructor.
                return ConnectionRepository(
                    context,
                    settingsStore,
                    flowFactory,
                    connectionController,
                    fingerprintProvider,
                    accountFetcher,
                    delegateHolder,
                    serviceBundle,
                    purchaseManager,
                    geolocationRepository
                )
            }
            27 -> {
                val scope = o as Scope
                val database = scope.get<Any>(VpnDatabase::class, null, null) as VpnDatabase
                // A new ConnectionLocalSource is built on each call rather than resolved from the
                // scope, so it is not shared with other definitions.
                val localSource = ConnectionLocalSource(database, 0)
                val settingsStore = scope.get<Any>(SettingsStore::class, null, null) as SettingsStore
                val json = scope.get<Any>(Json::class, null, null) as Json
                val application = scope.get<Any>(Application::class, null, null) as Application
                val contextProvider = scope.get<Any>(AppPreferences::class, null, null) as AppPreferences
                // Takes both the Application and AppPreferences, resolved separately from the
                // scope.
                return ApiClient(localSource, settingsStore, json, application, contextProvider)
            }
            28 -> {
                val scope = o as Scope
                val settingsStore = scope.get<Any>(SettingsStore::class, null, null) as SettingsStore
                val json = scope.get<Any>(Json::class, null, null) as Json
                // Same dependencies as PopupClient in the fallback branch.
                return PayloadClient(settingsStore, json)
            }
            else -> {
                // Catches every index not matched above, including negatives and values past 28,
                // so an unexpected index silently builds a PopupClient.
                val scope = o as Scope
                val settingsStore = scope.get<Any>(SettingsStore::class, null, null) as SettingsStore
                val json = scope.get<Any>(Json::class, null, null) as Json
                return PopupClient(settingsStore, json)
            }
        }
    }
}
