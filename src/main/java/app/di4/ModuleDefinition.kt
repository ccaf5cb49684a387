/*
 * Builds, on demand, the objects that a Koin container asks for, choosing the body by the integer
 * kind fixed when the definition is created. Most kinds cast the first argument to a Koin Scope,
 * look up each dependency in it and return a new instance. A kind therefore works only when every
 * type it looks up is registered in the same container; otherwise the lookup throws at the moment
 * the object is requested. A few kinds never touch a scope: one compares two VpnEvent values, and
 * three are steps for folding a CoroutineContext.
 */
package app.di4

import app.server.dao.ServerDao
import app.server.dao.ServerNodeDao
import app.server.dao.SelectedServerDao
import androidx.appcompat.app.AppCompatActivity
import android.app.Application
import org.koin.android.ext.koin.androidContext
import app.vpn.build.FeedbackReasonInteractor
import app.vpn.build.FeedbackPopupInteractor
import app.geolocation.GeolocationRepository
import app.feedback.FeedbackViewModel
import app.faq.FaqViewModel
import app.config4.SettingsViewModel
import app.config6.ConfigHolder
import app.support.TicketSubmitter
import app.flow2.ReviewManager
import app.flow3.ServersRepositoryImpl
import app.payment.remote.PaymentRemoteSource
import app.remoteconfig.RemoteConfig
import app.vpn.VpnEvent
import app.network.client.ApiClient
import app.geo.countries.WidgetUpdater
import feedback.FeedbackRepository
import ads.controller.AppLifecycleObserver
import ads.controller.AdNetworkAdapter
import com.brivofen.VpnApplication
import com.brivofen.persistent.VpnDatabase
import com.vpnlib.feature.notification.NotificationHelper
import app.util4.FeedbackStorage
import app.settings.SettingsStore
import app.prefs.AppPreferences
import advertising.AdManager
import crash.CrashReporter
import tracking.ActivityTracker
import tracking.ActivityTrackerImpl
import analytics.AdjustState
import session.UserSession
import app.environment.PreferenceHolder
import subscription.SubscriptionRepository
import configscreen.ConfigViewModel
import appstate.AppStateHolder
import cache.CacheDao
import storage.LocalStorage
import messaging.MessagingTokenManager
import history.HistoryRepository
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext

/**
 * Koin definition bodies, one per [kind]; the first argument is the resolving scope.
 */
class ModuleDefinition(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Each branch casts its own arguments, so passing the wrong argument type for the kind throws
     * ClassCastException rather than returning null. Every Scope branch ignores the second
     * argument.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Kinds 0 to 28 each have a branch, and the else branch catches every other value,
        // including negatives, so an unknown kind builds a HistoryRepository instead of failing.
        when (kind) {
            // Both dependencies are looked up by class, so a missing registration for either
            // throws when the view model is requested, not when the container starts.
            0 -> { val rx = p1 as Scope
                // FeedbackViewModel
                return FeedbackViewModel(
                    repository = rx.get(FeedbackReasonInteractor::class),
                    accountProvider = rx.get(GeolocationRepository::class)
                )
            }
            1 -> { val rx = p1 as Scope
                // FeedbackReasonInteractor
                return FeedbackReasonInteractor(
                    feedbackStorage = rx.get(FeedbackStorage::class),
                    remoteSource = rx.get(GeolocationRepository::class),
                    globalConfig = rx.get(SettingsStore::class)
                )
            }
            // Two arguments are looked up by class and three by type inference; changing the
            // declared type of an inferred parameter changes which registration is fetched.
            2 -> { val rx = p1 as Scope
                // FeedbackPopupInteractor
                // The update feature, the saved connection config and the connection statistics are
                // resolved by the constructor's parameter types.
                return FeedbackPopupInteractor(
                    appUpdateFeature = rx.get(),
                    feedbackReasonInteractor = rx.get(FeedbackReasonInteractor::class),
                    globalConfig = rx.get(SettingsStore::class),
                    vpnConnectionConfigFeature = rx.get(),
                    connectionStatisticsFeature = rx.get()
                )
            }
            // FeedbackStorage combines the feedback repository with the app preferences, and kind
            // 1 takes it as its first dependency.
            3 -> { val rx = p1 as Scope
                // FeedbackStorage
                return FeedbackStorage(
                    dataSource = rx.get(FeedbackRepository::class),
                    preferences = rx.get(AppPreferences::class)
                )
            }
            // The ad manager receives both feedback interactors, each fetched by class from the
            // scope.
            4 -> { val rx = p1 as Scope
                // AdManager
                return AdManager(
                    reasonInteractor = rx.get(FeedbackReasonInteractor::class),
                    popupInteractor = rx.get(FeedbackPopupInteractor::class)
                )
            }
            // The repository gets the API client and the Application instance. The context is
            // looked up by class here rather than taken through androidContext().
            5 -> { val rx = p1 as Scope
                // FeedbackRepository
                return FeedbackRepository(
                    authSession = rx.get(ApiClient::class),
                    application = rx.get(Application::class)
                )
            }
            // The resolved activity is not passed on, but the lookup still runs and fails if it
            // cannot be resolved. The helper posts through the application context.
            6 -> { val rx = p1 as Scope
                // NotificationHelper
                rx.get<AppCompatActivity>(AppCompatActivity::class)
                // androidContext() reads the Android context registered when the container
                // started, and throws if none was given.
                return NotificationHelper(context = rx.androidContext())
            }
            // Two events match only when their runtime classes are equal and both connectionId and
            // updatedAt are equal. Other fields are not compared, so two events of the same
            // subclass with connectionId 5 and equal updatedAt count as the same even if the rest
            // of their state differs. The result is returned as a boxed Boolean.
            7 -> { val old = p1 as VpnEvent; val new = p2 as VpnEvent
                // VpnEvent diffing
                return old::class == new::class &&
                    old.connectionId == new.connectionId &&
                    old.updatedAt == new.updatedAt
            }
            8 -> { val rx = p1 as Scope
                // CrashReporter
                return CrashReporter(context = rx.get(Application::class))
            }
            9 -> { val rx = p1 as Scope
                // AppLifecycleObserver
                return AppLifecycleObserver(context = rx.get(Application::class))
            }
            // This is the full form of the adapter, given the tracker, the context, the lifecycle
            // observer and the attribution state.
            10 -> { val rx = p1 as Scope
                // AdNetworkAdapter
                return AdNetworkAdapter(
                    tracker = rx.get(ActivityTracker::class),
                    context = rx.androidContext(),
                    repository = rx.get(AppLifecycleObserver::class),
                    adjustState = rx.get(AdjustState::class)
                )
            }
            // This differs from kind 10 only by leaving out the lifecycle observer, so the
            // constructor is called without its repository argument.
            11 -> { val rx = p1 as Scope
                // AdNetworkAdapter
                return AdNetworkAdapter(
                    tracker = rx.get(ActivityTracker::class),
                    context = rx.androidContext(),
                    adjustState = rx.get(AdjustState::class)
                )
            }
            // Arguments are matched by parameter name, so their order here need not follow the
            // constructor. Several parameter names differ from the classes supplied, for example
            // advertRepository receiving UserSession.
            12 -> { val rx = p1 as Scope
                // SettingsViewModel
                // The base URL provider, the cached setting, the DNS resolver and the connection
                // logger are resolved by the constructor's parameter types.
                return SettingsViewModel(
                    config = rx.get(SettingsStore::class),
                    preferences = rx.get(AppPreferences::class),
                    advertRepository = rx.get(UserSession::class),
                    serversRepository = rx.get(),
                    urlRepository = rx.get(PreferenceHolder::class),
                    urlProvider = rx.get(),
                    connectionRepository = rx.get(),
                    connectionInfo = rx.get(),
                    poolConfig = rx.get(ReviewManager::class)
                )
            }
            // Context fold step: keeps the accumulated flag
            13 -> { return p1 as Boolean }
            // Context fold steps: add the element to the accumulated context
            14 -> { val acc = p1 as CoroutineContext; val el = p2 as CoroutineContext.Element; return acc.plus(el) }
            // This does the same as kind 14. plus merges the element into the accumulated context
            // and replaces any element already there with the same key, so folding elements a then
            // b that share a key keeps b.
            15 -> { val acc = p1 as CoroutineContext; val el = p2 as CoroutineContext.Element; return acc.plus(el) }
            // The arguments are bound by name, so SettingsStore reaches the constructor as its
            // analytics parameter.
            16 -> { val rx = p1 as Scope
                // FaqViewModel
                return FaqViewModel(
                    repository = rx.get(SubscriptionRepository::class),
                    settingsRepository = rx.get(GeolocationRepository::class),
                    analytics = rx.get(SettingsStore::class)
                )
            }
            // The view model depends only on the remote config, fetched by class.
            17 -> { val rx = p1 as Scope
                // ConfigViewModel
                return ConfigViewModel(remoteConfig = rx.get(RemoteConfig::class))
            }
            // The constructors in kinds 18, 19 and 20 take ConfigHolder, TicketSubmitter and
            // ApiClient in turn.
            18 -> { val rx = p1 as Scope
                // SubscriptionRepository
                return SubscriptionRepository(holder = rx.get(ConfigHolder::class))
            }
            // The holder is passed positionally, with an explicit type argument on the lookup.
            19 -> { val rx = p1 as Scope
                // ConfigHolder
                return ConfigHolder(rx.get<TicketSubmitter>(TicketSubmitter::class))
            }
            20 -> { val rx = p1 as Scope
                // TicketSubmitter
                return TicketSubmitter(api = rx.get(ApiClient::class))
            }
            // Returns the activity that is currently tracked, or null, rather than creating
            // anything.
            21 -> { val rx = p1 as Scope
                // AppCompatActivity
                val app = rx.get<Application>(Application::class) as? VpnApplication
                // activityLifecycleCallbacks is read only when the Application is a
                // VpnApplication; for any other Application, app is null and the result is null.
                val tracker = app?.activityLifecycleCallbacks
                // The current activity is read only when both the application and its tracker are
                // present.
                val currentActivity = if (app != null && tracker != null) tracker.currentActivity else null
                // This is null when no activity is current or when the current one is not an
                // AppCompatActivity.
                return currentActivity as? AppCompatActivity
            }
            // The holder has no dependencies, but the scope cast still runs, so a non-Scope first
            // argument throws here too.
            22 -> { val rx = p1 as Scope
                // AppStateHolder
                return AppStateHolder()
            }
            23 -> { val rx = p1 as Scope
                // ActivityTrackerImpl
                val app = rx.androidContext().applicationContext as Application
                val listener = ActivityTrackerImpl()
                // Registration happens at creation, so the tracker only sees activity events from
                // the first time this kind runs. Each call registers one more listener.
                app.registerActivityLifecycleCallbacks(listener)
                return listener
            }
            // The DAO is built over the VpnDatabase fetched by class, and the else branch does the
            // same for HistoryRepository.
            24 -> { val rx = p1 as Scope
                // CacheDao
                return CacheDao(db = rx.get(VpnDatabase::class))
            }
            // The token manager combines local storage, the remote config and the geolocation
            // repository, each looked up by class.
            25 -> { val rx = p1 as Scope
                // MessagingTokenManager
                return MessagingTokenManager(
                    localStorage = rx.get(LocalStorage::class),
                    featureFlags = rx.get(RemoteConfig::class),
                    geolocationRepository = rx.get(GeolocationRepository::class)
                )
            }
            // LocalStorage is built from the same ApiClient lookup used by kinds 5 and 20.
            26 -> { val rx = p1 as Scope
                // LocalStorage
                return LocalStorage(api = rx.get(ApiClient::class))
            }
            // The payment source receives the servers repository built by kind 28 under the
            // parameter name api.
            27 -> { val rx = p1 as Scope
                // PaymentRemoteSource
                return PaymentRemoteSource(api = rx.get(ServersRepositoryImpl::class))
            }
            // All seven dependencies are looked up by class and matched by parameter name; the
            // three server DAOs go to remoteSource, localSource and selectionStore.
            28 -> { val rx = p1 as Scope
                // ServersRepositoryImpl
                return ServersRepositoryImpl(
                    application = rx.get(Application::class),
                    remoteSource = rx.get(ServerDao::class),
                    localSource = rx.get(ServerNodeDao::class),
                    selectionStore = rx.get(SelectedServerDao::class),
                    configSource = rx.get(WidgetUpdater::class),
                    buildInfo = rx.get(SettingsStore::class),
                    settingsStore = rx.get(AppPreferences::class)
                )
            }
            else -> { val rx = p1 as Scope
                // HistoryRepository
                return HistoryRepository(db = rx.get(VpnDatabase::class))
            }
        }
    }
}
