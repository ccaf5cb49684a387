/*
 * Builds the app's one Koin module: invoke dispatches on kind, and the app branch first runs fixed
 * kinds of six builder-lambda families against the module, then registers the remaining
 * definitions directly in the root scope. Each direct registration wraps a BeanDefinition (type,
 * body, kind) in a SingleInstanceFactory or FactoryInstanceFactory and indexes it under its class;
 * the tracker alone also gets a secondary type and is marked for creation at start. A few bodies
 * take their objects from ServiceLocator instead of Koin. The direct registrations create nothing
 * here: Koin runs each body when its type is requested, apart from the eager one. The suppressions
 * at the top and the opt-in on the class are what let it call Koin's low-level registration
 * members directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package di

import ads.controller.AdNetworkAdapter
import ads.controller.AppLifecycleObserver
import advertising.AdManager
import androidx.appcompat.app.AppCompatActivity
import api.ApiRepository
import app.config.sync.LifecycleEffect
import app.config6.ConfigHolder
import app.di.DefinitionFactory
import app.di.DependencyLambda
import app.di4.ClientConfigurator
import app.di4.ModuleDefinition
import app.di6.ModuleDefinitions
import app.di7.ServiceFactory
import app.faq.FaqViewModel
import app.flavor.AppContextSettings
import app.flow.FlowFactory
import app.flow3.ServersRepositoryImpl
import app.geolocation.GeolocationRepository
import app.host.MainViewModel
import app.host.SetupBlock
import app.koin.KoinModuleLambda
import app.location.GeolocationRepositoryImpl
import app.network.client.ApiClient
import app.notifications.NotificationHelper
import app.preferences.UserPreferencesStore
import app.network.client.GeolocationClient
import app.network.client.PayloadClient
import app.network.client.PopupClient
import app.network.client.StatusClient
import app.payment.remote.PaymentRemoteSource
import app.servers.ui.ServersViewModel
import app.session.SwitchDispatcher
import app.settings.ui.ConnectionRepository
import app.support.TicketSubmitter
import app.util.sendWrapped
import app.viewmodel.main.BoolStateViewModel
import appstate.AppStateHolder
import auth.AuthInteractor
import billing.PurchaseFlow
import cache.CacheDao
import configscreen.ConfigViewModel
import connectivity.ConnectivityRepository
import crash.CrashReporter
import crypto.AesDecryptor
import geoapi.GeolocationApi
import history.HistoryRepository
import history.HistoryStore
import app.home.SessionStarter
import com.brivofen.core.crypto.CryptoHelper
import com.brivofen.feature.customconfig.CustomConfigRepository
import com.brivofen.feature.customconfig.CustomConfigStore
import com.brivofen.feature.rate.ConnectionCounter
import com.brivofen.feature.reset.ResetAction
import com.brivofen.feature.server.ServerRepository
import com.brivofen.feature.server.ServerStorage
import com.brivofen.feature.traffic.TrafficRepository
import com.vpnlib.feature.protocol.ProtocolRepository
import locator.ServiceLocator
import settingsrepo.SettingsRepository
import vpn.VpnInteractor
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import storage.LocalStorage
import logging.FileLogger
import logs.LocalLogSource
import logs.LogStore
import messaging.MessagingTokenManager
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import permissions.PermissionChecker
import purchase.PurchaseManager
import session.SessionStore
import settings.SettingsLocationRepository
import subscription.SubscriptionRepository
import tracking.ActivityTracker
import tracking.ActivityTrackerImpl
import debugpanel.DebugPanelComponent
import dependencies.DebugPanelDependencies

/**
 * Module declaration handed to Koin's module(); [kind] 1 is the app's module that VpnApplication
 * passes to startKoin.
 */
@OptIn(KoinInternalApi::class)
class ComposeModuleDeclaration(val kind: Int) : (Module) -> Unit {

    /**
     * Any kind other than 1 throws IllegalArgumentException, so a module built with an unknown kind
     * fails when Koin runs its declaration instead of starting with nothing registered.
     */
    override fun invoke(module: Module) {
        when (kind) {
            1 -> declareAppModule(module)
            else -> throw IllegalArgumentException("Unknown module declaration kind: $kind")
        }
    }

    /**
     * Everything lands in the one module Koin is building: the builder-lambda definitions first,
     * then the direct ones.
     */
    private fun declareAppModule(module: Module) {
        // The module files declare their part of the graph through builder lambdas: each listed
        // kind casts its argument to the module and adds its definitions to it.
        for (setupKind in intArrayOf(1, 7, 8, 12, 15, 18)) {
            SetupBlock(setupKind).invoke(module)
        }
        // The families run in this order, and only the kinds listed run. A definition added under
        // another kind of one of these families never reaches the module unless its number is
        // added to the matching array.
        for (dependencyKind in intArrayOf(0, 1, 6)) {
            DependencyLambda(dependencyKind).invoke(module)
        }
        for (koinKind in intArrayOf(0, 15, 20, 24, 25, 26, 29)) {
            KoinModuleLambda(koinKind).invoke(module)
        }
        for (configuratorKind in intArrayOf(0, 1, 19, 23, 24)) {
            ClientConfigurator(configuratorKind).invoke(module)
        }
        for (switchKind in intArrayOf(9, 18, 19, 20, 21, 23, 28, 29)) {
            SwitchDispatcher(switchKind).invoke(module)
        }
        for (effectKind in intArrayOf(19, 23)) {
            LifecycleEffect(effectKind).invoke(module)
        }

        // Every direct definition below is declared in the root scope, so it resolves from a plain
        // get() and from any scope linked to the root.
        val q = ScopeRegistry.rootScopeQualifier

        // Definition bodies that no builder lambda registers. View models, and the definitions
        // that read the current activity, get a new instance per request; the rest are shared.
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, AppContextSettings::class, null, DefinitionFactory(8), Kind.Singleton)))
        // The instance factory decides caching: FactoryInstanceFactory runs the body on every get,
        // while SingleInstanceFactory runs it once and keeps the result. The Kind passed in the
        // BeanDefinition is paired to match it in every registration here, so both agree.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, BoolStateViewModel::class, null, DefinitionFactory(10), Kind.Factory)))
        sendWrapped(BeanDefinition(q, MainViewModel::class, null, DefinitionFactory(11), Kind.Factory), module)

        // app.faq.FaqViewModel and faq.FaqViewModel, registered next, are different classes. The
        // two factories sit under different keys, and neither replaces the other.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, FaqViewModel::class, null, ModuleDefinition(16), Kind.Factory)))
        // The FAQ tab of the proxy screens' bottom bar (faq_screen_compact_route) has a view model of its own.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, faq.FaqViewModel::class, null, { faq.FaqViewModel(get()) }, Kind.Factory)))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, ConfigViewModel::class, null, ModuleDefinition(17), Kind.Factory)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, SubscriptionRepository::class, null, ModuleDefinition(18), Kind.Singleton)))
        // Two ConfigHolder classes are registered: this one from app.config6, and
        // app.config.ConfigHolder further down. As different classes they have different keys, and
        // a get() resolves the one its declared type names.
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, ConfigHolder::class, null, ModuleDefinition(19), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, TicketSubmitter::class, null, ModuleDefinition(20), Kind.Singleton)))
        // As a singleton, this would keep returning whatever the body gave on the first request,
        // even after that activity is finished.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, AppCompatActivity::class, null, ModuleDefinition(21), Kind.Factory)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, AppStateHolder::class, null, ModuleDefinition(22), Kind.Singleton)))
        // Singleton, so the lifecycle listener is registered with the Application only once; created
        // at start, so it sees the first activity too. It is also what get<ActivityTracker>()
        // answers (the ad code asks for the interface).
        val trackerFactory = SingleInstanceFactory(BeanDefinition(q, ActivityTrackerImpl::class, null, ModuleDefinition(23), Kind.Singleton, listOf(ActivityTracker::class)))
        module.indexPrimaryType(trackerFactory)
        // Maps ActivityTracker, the one secondary type in the definition, to this same factory.
        // The list in the BeanDefinition adds no mapping by itself, so without this call
        // get<ActivityTracker>() would find no definition.
        module.indexSecondaryTypes(trackerFactory)
        // Puts the factory in the module's eager set. Koin creates those instances while startKoin
        // runs, rather than on their first get.
        module.prepareForCreationAtStart(trackerFactory)
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, CacheDao::class, null, ModuleDefinition(24), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, MessagingTokenManager::class, null, ModuleDefinition(25), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, LocalStorage::class, null, ModuleDefinition(26), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, PaymentRemoteSource::class, null, ModuleDefinition(27), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, ServersRepositoryImpl::class, null, ModuleDefinition(28), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, HistoryRepository::class, null, ModuleDefinition(29), Kind.Singleton)))

        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, LocalLogSource::class, null, ModuleDefinitions(0), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, LogStore::class, null, ModuleDefinitions(1), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, ApiRepository::class, null, ModuleDefinitions(2), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, PurchaseManager::class, null, ModuleDefinitions(3), Kind.Singleton)))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, ServersViewModel::class, null, ModuleDefinitions(4), Kind.Factory)))
        // Singleton, so the old log file is deleted once per process, when the logger is first
        // requested.
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, FileLogger::class, null, ModuleDefinitions(5), Kind.Singleton)))
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, PurchaseFlow::class, null, ModuleDefinitions(14), Kind.Factory)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, app.config.ConfigHolder::class, null, ModuleDefinitions(17), Kind.Singleton)))
        // GeolocationRepositoryImpl is indexed under its own class only, and GeolocationRepository
        // below is a separate singleton definition. Asking for each type gives one instance per
        // key, and the two are the same object only if the GeolocationRepository body obtains it
        // from this definition.
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, GeolocationRepositoryImpl::class, null, ModuleDefinitions(18), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, GeolocationApi::class, null, ModuleDefinitions(19), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, SessionStore::class, null, ModuleDefinitions(20), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, GeolocationRepository::class, null, ModuleDefinitions(21), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, HistoryStore::class, null, ModuleDefinitions(22), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, SettingsLocationRepository::class, null, ModuleDefinitions(23), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, FlowFactory::class, null, ModuleDefinitions(24), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, PermissionChecker::class, null, ModuleDefinitions(25), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, ConnectionRepository::class, null, ModuleDefinitions(26), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, ApiClient::class, null, ModuleDefinitions(27), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, PayloadClient::class, null, ModuleDefinitions(28), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, PopupClient::class, null, ModuleDefinitions(29), Kind.Singleton)))

        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, GeolocationClient::class, null, ServiceFactory(0), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, StatusClient::class, null, ServiceFactory(1), Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, AesDecryptor::class, null, ServiceFactory(3), Kind.Singleton)))
        // ServiceFactory kinds are listed out of numeric order, which does not matter. Koin looks
        // a definition up by type only when it is requested, so a body may depend on a type
        // registered after it.
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, Json::class, null, ServiceFactory(2), Kind.Singleton)))

        // Signs in and up for the account view models, keeping the token it gets.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(q, AuthInteractor::class, null, { AuthInteractor(get(), get()) }, Kind.Factory)))
        // The menus open pages through this, and keep the user's menu preferences in that.
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, NotificationHelper::class, null, { NotificationHelper(get()) }, Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, UserPreferencesStore::class, null, { UserPreferencesStore(get()) }, Kind.Singleton)))
        // What Home's view model takes and no module file registers: the VPN library's interactor
        // and protocol store from the locator VpnApplication fills, and the app's home features.
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, VpnInteractor::class, null, { ServiceLocator.get(VpnInteractor::class.java) }, Kind.Singleton)))
        // Built from two ServiceLocator lookups rather than Koin's get(). The locator must already
        // hold SessionRepository and SettingsRepository when ProtocolRepository is first
        // requested. Being a singleton, it keeps the objects it got then for the rest of the
        // process.
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, ProtocolRepository::class, null, {
            ProtocolRepository(ServiceLocator.get(repository.SessionRepository::class.java), ServiceLocator.get(SettingsRepository::class.java))
        }, Kind.Singleton)))
        // What the feedback popup's interactor (the menus' AdManager) takes from the locator: the
        // saved connection config and the connection statistics.
        for (type in listOf(sessioninteractor.SessionInteractor::class, connectioninteractor.ConnectionInteractor::class)) {
            // Each pass declares a fresh type value, so each lambda captures its own class:
            // SessionInteractor's definition asks the locator for SessionInteractor, and
            // ConnectionInteractor's asks for ConnectionInteractor. Keyed by type, the two
            // definitions do not collide.
            module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, type, null, { ServiceLocator.get(type.java) }, Kind.Singleton)))
        }
        // Each get() takes its type from the constructor parameter and is resolved at the first
        // request. A parameter type with no definition fails then, not at startup.
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, SessionStarter::class, null, { SessionStarter(get()) }, Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, ServerStorage::class, null, { ServerStorage(get()) }, Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, ServerRepository::class, null, { ServerRepository(get(), get()) }, Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, ConnectionCounter::class, null, { ConnectionCounter(get()) }, Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, CryptoHelper::class, null, { CryptoHelper() }, Kind.Singleton)))
        // The VPN library's NotificationHelper is a different class from
        // app.notifications.NotificationHelper above, so both are registered side by side under
        // their own keys.
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, com.vpnlib.feature.notification.NotificationHelper::class, null, {
            com.vpnlib.feature.notification.NotificationHelper(get())
        }, Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, CustomConfigRepository::class, null, {
            // The CustomConfigStore is made inline and registered nowhere else, so only this
            // repository holds it, and there is one store per process because the repository is a
            // singleton. The first request needs a ServerDao definition in this module.
            CustomConfigRepository(CustomConfigStore(get<app.db.ServerDao>()))
        }, Kind.Singleton)))
        // It has no dependencies, and as a singleton the one TrafficRepository is shared by
        // everything that asks for it.
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, TrafficRepository::class, null, { TrafficRepository() }, Kind.Singleton)))
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, ResetAction::class, null, { ResetAction(get()) }, Kind.Singleton)))
        // The clock RemoteConfig dates its fetches with.
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, Clock::class, null, { Clock.System }, Kind.Singleton)))
        // MainActivity resolves this as soon as it is created; one watcher for the process.
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, ConnectivityRepository::class, null, { ConnectivityRepository(get()) }, Kind.Singleton)))
        // What DebugPanelActivity injects: the panel's component on the scope it resolves from.
        module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(q, DebugPanelDependencies::class, null, {
            // Here, this is the Koin scope running the definition. Because the result is a
            // singleton, the component keeps the scope of the first resolution for the whole
            // process.
            DebugPanelDependencies(DebugPanelComponent(this))
        }, Kind.Singleton)))
    }
}
