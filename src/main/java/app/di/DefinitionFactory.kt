/*
 * Builds the objects that dependency-injection definitions return, using one Function2 class whose
 * integer kind picks what invoke does. Most kinds treat the first argument as a Koin Scope. They
 * fetch each dependency by class with no qualifier and no parameters, then construct a repository,
 * interactor, feature or view model from those dependencies. Six kinds ignore both arguments and
 * return whatever ServiceLocator gives for a class. Kind 12 passes a message and key pairs to
 * CommonUtils.recordCrashlyticsLog. Kinds 18 and 19 build kotlinx.serialization serializers
 * through the internal functions that the file-level Suppress makes callable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.di

import app.account.AccountFetcher
import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext
import app.helpers.CommonUtils
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializersForParameters
import app.data.storage.DatabaseStoreImpl
import app.data.storage.StoreAccessor
import app.environment.BaseUrlProvider
import app.exceptions.AppExceptionsInteractor
import app.exceptions.ui.AppExceptionsViewModel
import app.flavor.AppContextSettings
import app.flow2.ConnectionController
import app.geolocation.GeolocationRepository
import app.holder.ValueHolder
import app.home.CombinedFlow
import app.home.ContextHolder
import app.home.HomeViewModel
import app.host.FlowCollectAdapter
import app.host.MainViewModel
import app.network.client.PayloadClient
import app.popup.PopupManager
import app.remoteconfig.RemoteConfig
import app.repository.VpnDatabaseRepository
import app.splash.SplashViewModel
import app.ui.compose.SearchViewModel
import app.update.AppUpdateInteractor
import app.update2.AppUpdateRepository
import app.viewmodel.main.BoolStateViewModel
import app.viewmodel.main.ViewModelCoroutine
import app.vpn.publish.PublishFlowSource
import app.wrapper.DelegateHolder
import app.prefs.AppPreferences
import appstate.AppStateHolder
import billing.BillingClient
import com.brivofen.persistent.VpnDatabase
import repository.ConfigRepository
import app.connection.ConnectionManager
import kotlinx.serialization.json.Json
import fingerprint.FingerprintProvider
import globalconfig.GlobalConfigProvider
import locator.ServiceLocator
import metrica.AppMetricaHolder
import app.privacy.PrivacyManager
import profile.ProfileStorage
import purchase.PurchaseManager
import report.ReportBuilder
import app.flow2.ReviewManager
import app.network.client.ApiClient
import permissions.PermissionChecker
import app.flow2.SessionStore
import session.UserSession
import app.device.DeviceIdProvider
import app.settings.SettingsStore
import share.ShareHelper
import subscription.SubscriptionStore
import app.auth.ApiTokenStore
import tracking.TrackingService
import app.update.AppUpdateFeature

// Definition lambdas of the dependency modules, selected by [kind].
class DefinitionFactory(val kind: Int) : Function2<Any?, Any?, Any?> {
  /**
   * Any kind outside 0 to 28, negative values included, falls to the else branch and builds a
   * BaseUrlProvider. The second argument is read only by kinds 12, 18 and 19, and every other
   * branch ignores it.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
    // getSharedPreferences returns the same instance for the same name within a process, so every
    // AppPreferences built here shares one file. MODE_PRIVATE limits that file to this app's user
    // ID.
    0 -> {
      val scope = p1 as Scope
      // The debug panel's store: the "APP_SCOPE" file that VpnApplication reads its debug
      // version name from and SettingsStore the domains, durations and ad settings.
      AppPreferences(scope.get<Context>(Context::class, null, null).getSharedPreferences("APP_SCOPE", Context.MODE_PRIVATE))
    }

    1 -> {
      val scope = p1 as Scope
      AppUpdateInteractor(scope.get(AppUpdateRepository::class, null, null))
    }

    2 -> {
      val scope = p1 as Scope
      // All five lookups run before the constructor call. If any of them has no matching
      // definition, scope.get throws and no repository is created. The arguments are then passed
      // in the constructor's order, with settingsStore ahead of connectionManager.
      val updateSource: StoreAccessor = scope.get(StoreAccessor::class, null, null)
      val connectionManager: ConnectionManager = scope.get(ConnectionManager::class, null, null)
      val settingsStore: SettingsStore = scope.get(SettingsStore::class, null, null)
      val contextProvider: AppPreferences = scope.get(AppPreferences::class, null, null)
      val remoteConfig: RemoteConfig = scope.get(RemoteConfig::class, null, null)
      AppUpdateRepository(updateSource, settingsStore, connectionManager, contextProvider, remoteConfig)
    }

    3 -> {
      val scope = p1 as Scope
      DatabaseStoreImpl(scope.get<VpnDatabase>(VpnDatabase::class, null, null))
    }

    4 -> {
      val scope = p1 as Scope
      AppUpdateFeature(scope.get(AppUpdateInteractor::class, null, null))
    }

    5 -> {
      val scope = p1 as Scope
      // The Json instance comes from the scope like any other dependency, so ConnectionManager
      // decodes with whatever configuration that definition sets up.
      ConnectionManager(scope.get(ApiClient::class, null, null),
          scope.get(Json::class, null, null), scope.get(SettingsStore::class,
          null, null))
    }

    6 -> {
      val scope = p1 as Scope
      // Each of the thirty-two dependencies is resolved by the type of HomeViewModel's constructor
      // parameter in that position, in the constructor's order; one failed lookup stops
      // construction.
      HomeViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
          scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
          scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
          scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
          scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
    }

    7 -> {
      val scope = p1 as Scope
      ContextHolder(scope.get(Context::class, null, null))
    }

    8 -> {
      val scope = p1 as Scope
      // androidContext() reads the Context registered through Koin's androidContext and throws if
      // none was registered. Kind 7, by contrast, resolves Context as an ordinary definition.
      AppContextSettings(scope.androidContext(), scope.get(SettingsStore::class, null, null))
    }

    // This kind and kinds 13 to 17 ignore both arguments and return ServiceLocator's result for
    // the given Java class, so Koin does not resolve any dependencies for them.
    9 -> ServiceLocator.getService(BillingClient::class.java)
    10 -> {
      val scope = p1 as Scope
      val accountFetcher: AccountFetcher = scope.get(AccountFetcher::class, null, null)
      BoolStateViewModel().apply {
        val viewModel = this
        // distinctUntilChanged drops any emission equal to the one just before it. An upstream
        // sequence A, A, B therefore reaches CombinedFlow as A, B.
        val accountFlow = FlowCollectAdapter(accountFetcher.flowMapper(), 1).distinctUntilChanged()
        val collector = ViewModelCoroutine(viewModel, null)
        // launchIn starts collecting in viewModelScope and the returned Job is not kept. The
        // collection stops only when that scope is cancelled, which happens when the view model is
        // cleared.
        CombinedFlow(accountFlow, collector, 3).launchIn(viewModel.viewModelScope)
        viewModel.state = mutableStateOf(false)
      }
    }

    11 -> {
      val scope = p1 as Scope
      val userSession: UserSession = scope.get(UserSession::class, null, null)
      val delegateHolder: DelegateHolder = scope.get(DelegateHolder::class, null, null)
      val connectionController: ConnectionController = scope.get(ConnectionController::class, null, null)
      val globalConfigProvider: GlobalConfigProvider = scope.get(GlobalConfigProvider::class, null, null)
      val payloadClient: PayloadClient = scope.get(PayloadClient::class, null, null)
      val permissionChecker: PermissionChecker = scope.get(PermissionChecker::class, null, null)
      val publishFlowSource: PublishFlowSource = scope.get(PublishFlowSource::class, null, null)
      val appMetricaHolder: AppMetricaHolder = scope.get(AppMetricaHolder::class, null, null)
      val accountFetcher: AccountFetcher = scope.get(AccountFetcher::class, null, null)
      // The locals are resolved in one order but passed in the constructor's order.
      // connectionController moves to fifth place, after globalConfigProvider and payloadClient.
      MainViewModel(userSession, delegateHolder, globalConfigProvider, payloadClient, connectionController,
          permissionChecker, publishFlowSource, appMetricaHolder, accountFetcher)
    }

    12 -> {
      val msg = p1 as String
      val keys = p2 as List<Pair<String, String>>
      // toTypedArray turns the list into an array so it can be spread into the vararg. An empty
      // list passes the message with no keys, and a list holding one pair passes exactly that
      // pair.
      CommonUtils.recordCrashlyticsLog(msg, *keys.toTypedArray())
      Unit
    }

    13 -> ServiceLocator.getService(PublishFlowSource::class.java)
    14 -> ServiceLocator.getService(FingerprintProvider::class.java)
    15 -> ServiceLocator.getService(ConfigRepository::class.java)
    16 -> ServiceLocator.getService(GlobalConfigProvider::class.java)
    17 -> ServiceLocator.getService(RemoteConfig::class.java)
    18 -> {
      val clazz = p1 as KClass<Any>
      val types = p2 as List<KType>
      // Passing true asks for one serializer per type argument and makes a missing one an error
      // rather than a silently dropped entry. The list comes back in the same order as types.
      val serializers = EmptySerializersModule.serializersForParameters(types, true)!!
      // For clazz List::class with types holding String's type, this yields the list serializer
      // built on String's serializer. The lambda reads types[0] only when it is invoked, and it
      // supplies the element classifier used for array classes.
      clazz.parametrizedSerializerOrNull(serializers) { types[0].classifier }
    }

    19 -> {
      val clazz = p1 as KClass<Any>
      val types = p2 as List<KType>
      val serializers = EmptySerializersModule.serializersForParameters(types, true)!!
      val serializer = clazz.parametrizedSerializerOrNull(serializers) { types[0].classifier }
      // nullable wraps the serializer so that it can also encode and decode null. The branch
      // returns null, not a wrapper, when clazz has no parametrized serializer.
      if (serializer != null) serializer.nullable else null
    }

    20 -> {
      val scope = p1 as Scope
      // Kinds 20 and 21 take the same two dependencies, Application and AppExceptionsInteractor,
      // so each of these view models gets the interactor that its definition in the scope
      // provides.
      SearchViewModel(scope.get(Application::class, null, null),
          scope.get(AppExceptionsInteractor::class, null, null))
    }

    21 -> {
      val scope = p1 as Scope
      AppExceptionsViewModel(scope.get(Application::class, null, null),
          scope.get(AppExceptionsInteractor::class, null, null))
    }

    22 -> {
      val scope = p1 as Scope
      VpnDatabaseRepository(scope.get(VpnDatabase::class, null, null))
    }

    23 -> {
      val scope = p1 as Scope
      // ValueHolder is resolved before Application but passed second. Kind 24 builds a ValueHolder
      // from ProfileStorage, so resolving the interactor can pull in that chain.
      val valueHolder: ValueHolder = scope.get(ValueHolder::class, null, null)
      val application: Application = scope.get(Application::class, null, null)
      AppExceptionsInteractor(application, valueHolder)
    }

    24 -> {
      val scope = p1 as Scope
      ValueHolder(scope.get(ProfileStorage::class, null, null))
    }

    25 -> {
      val scope = p1 as Scope
      // Kind 23 builds AppExceptionsInteractor from Application and ValueHolder, so creating a
      // DelegateHolder can resolve that whole chain first.
      DelegateHolder(scope.get(AppExceptionsInteractor::class, null, null))
    }

    26 -> {
      val scope = p1 as Scope
      val handle: SavedStateHandle = scope.get(SavedStateHandle::class, null, null)
      val application: Application = scope.get(Application::class, null, null)
      val shareHelper: ShareHelper = scope.get(ShareHelper::class, null, null)
      val geolocationRepository: GeolocationRepository = scope.get(GeolocationRepository::class, null, null)
      val settingsStore: SettingsStore = scope.get(SettingsStore::class, null, null)
      val globalConfigProvider: GlobalConfigProvider = scope.get(GlobalConfigProvider::class, null, null)
      val fingerprintProvider: FingerprintProvider = scope.get(FingerprintProvider::class, null, null)
      val publishFlowSource: PublishFlowSource = scope.get(PublishFlowSource::class, null, null)
      val appMetricaHolder: AppMetricaHolder = scope.get(AppMetricaHolder::class, null, null)
      val accountFetcher: AccountFetcher = scope.get(AccountFetcher::class, null, null)
      val delegateHolder: DelegateHolder = scope.get(DelegateHolder::class, null, null)
      val userSession: UserSession = scope.get(UserSession::class, null, null)
      val connectionController: ConnectionController = scope.get(ConnectionController::class, null, null)
      val remoteConfig: RemoteConfig = scope.get(RemoteConfig::class, null, null)
      val purchaseManager: PurchaseManager = scope.get(PurchaseManager::class, null, null)
      val subscriptionStore: SubscriptionStore = scope.get(SubscriptionStore::class, null, null)
      val popupManager: PopupManager = scope.get(PopupManager::class, null, null)
      val reviewManager: ReviewManager = scope.get(ReviewManager::class, null, null)
      val storeAccessor: StoreAccessor = scope.get(StoreAccessor::class, null, null)
      val appStateStore: AppStateHolder = scope.get(AppStateHolder::class, null, null)
      val sessionStore: SessionStore = scope.get(SessionStore::class, null, null)
      val reportBuilder: ReportBuilder = scope.get(ReportBuilder::class, null, null)
      // As in kind 11, the arguments follow the constructor and not the lookup order:
      // appStateStore goes ahead of popupManager, reviewManager and storeAccessor. All twenty-two
      // lookups must succeed before construction starts.
      SplashViewModel(handle, application, shareHelper, geolocationRepository, settingsStore,
          globalConfigProvider, fingerprintProvider, publishFlowSource, appMetricaHolder, accountFetcher,
          delegateHolder, userSession, connectionController, remoteConfig, purchaseManager, subscriptionStore,
          appStateStore, popupManager, reviewManager, storeAccessor, sessionStore, reportBuilder)
    }

    27 -> {
      val scope = p1 as Scope
      val contextProvider: AppPreferences = scope.get(AppPreferences::class, null, null)
      TrackingService()
    }

    28 -> {
      val scope = p1 as Scope
      val contextProvider: AppPreferences = scope.get(AppPreferences::class, null, null)
      PrivacyManager()
    }

    else -> {
      val scope = p1 as Scope
      // Kind 0 builds AppPreferences over the APP_SCOPE file. The else branch also handles every
      // unlisted kind, so a new kind needs its own branch above this one, or it will build a
      // BaseUrlProvider.
      BaseUrlProvider(scope.get(AppPreferences::class, null, null), scope.get(ApiTokenStore::class,
          null, null), scope.get(DeviceIdProvider::class, null, null))
    }
  }
}
