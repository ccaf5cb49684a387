package app.di

import app.account.AccountFetcher
import analytics.AdjustState
import ads.AdManager
import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import org.koin.core.scope.Scope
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
import app.sync.FetchGate
import app.ui.compose.SearchViewModel
import app.update.AppUpdateInteractor
import app.update2.AppUpdateRepository
import app.viewmodel.main.BoolStateViewModel
import app.viewmodel.main.ViewModelCoroutine
import app.vpn.publish.PublishFlowSource
import app.wrapper.DelegateHolder
import app.prefs.AppPreferences
import app.util4.AppUtils
import appstate.AppStateHolder
import billing.BillingClient
import com.brivofen.persistent.VpnDatabase
import repository.ConfigRepository
import connection.ConnectionManager
import connectionconfig.ConnectionConfig
import connectivity.ConnectivityRepository
import crash.CrashReporter
import fingerprint.FingerprintProvider
import globalconfig.GlobalConfigProvider
import localdata.LocalVpnDataSource
import locator.ServiceLocator
import metrica.AppMetricaHolder
import notification.NotificationHelper
import notificationsettings.NotificationSettings
import privacy.PrivacyManager
import profile.ProfileStorage
import purchase.PurchaseManager
import purchasestore.PurchaseStore
import report.ReportBuilder
import app.flow2.ReviewManager
import servers.ServerDataSource
import permissions.PermissionChecker
import app.session5.ServiceBundle
import app.flow2.SessionStore
import session.UserSession
import settings.DeviceIdProvider
import app.settings.SettingsStore
import share.ShareHelper
import subscription.SubscriptionStore
import token.ApiTokenStore
import tracking.TrackingService
import updatefeature.AppUpdateFeature
import updatesource.UpdateSource
import widget.WidgetStore

// Definition lambdas of the dependency modules, selected by [kind].
class DefinitionFactory(val kind: Int) : Function2<Any?, Any?, Any?> {
  /**
   * Each kind is a fixed index chosen when the definition is registered, so renumbering a branch
   * changes what every existing registration builds. Most branches read only p1 and ignore p2;
   * kinds 12, 18 and 19 use both. The casts throw when p1 or p2 is null or of another type.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
    0 -> {
      val scope = p1 as Scope
      AppPreferences(AppUtils.getAppPreferences(scope.get(Context::class, null, null)))
    }

    1 -> {
      val scope = p1 as Scope
      AppUpdateInteractor(scope.get(AppUpdateRepository::class, null, null))
    }

    2 -> {
      val scope = p1 as Scope
      // Dependencies are resolved in this order but passed in a different one: settingsStore comes
      // before connectionManager in the constructor call. The call is positional, so the argument
      // order must match AppUpdateRepository's parameter list, not the order of these lines.
      val updateSource: UpdateSource = scope.get(UpdateSource::class, null, null)
      val connectionManager: ConnectionManager = scope.get(ConnectionManager::class, null, null)
      val settingsStore: SettingsStore = scope.get(SettingsStore::class, null, null)
      val contextProvider: AppPreferences = scope.get(AppPreferences::class, null, null)
      val appStateStore: AppStateHolder = scope.get(AppStateHolder::class, null, null)
      AppUpdateRepository(updateSource, settingsStore, connectionManager, contextProvider, appStateStore)
    }

    3 -> {
      val scope = p1 as Scope
      LocalVpnDataSource(scope.get(VpnDatabase::class, null, null))
    }

    4 -> {
      val scope = p1 as Scope
      AppUpdateFeature(scope.get(AppUpdateInteractor::class, null, null))
    }

    5 -> {
      val scope = p1 as Scope
      ConnectionManager(scope.get(ServerDataSource::class, null, null),
          scope.get(ConnectionConfig::class, null, null), scope.get(SettingsStore::class,
          null, null))
    }

    6 -> {
      val scope = p1 as Scope
      // All thirty-one dependencies are resolved before HomeViewModel is built, so one failed
      // lookup stops construction before any of them is used. The argument order below differs
      // from this resolution order; it follows the constructor's parameters. Because several
      // arguments share no type, a swap that still compiles is only possible between parameters of
      // the same type.
      val context: Context = scope.get(Context::class, null, null)
      val purchaseManager: PurchaseManager = scope.get(PurchaseManager::class, null, null)
      val adManager: AdManager = scope.get(AdManager::class, null, null)
      val geolocationRepository: GeolocationRepository = scope.get(GeolocationRepository::class, null, null)
      val popupManager: PopupManager = scope.get(PopupManager::class, null, null)
      val publishFlowSource: PublishFlowSource = scope.get(PublishFlowSource::class, null, null)
      val connectionController: ConnectionController = scope.get(ConnectionController::class, null, null)
      val fingerprintProvider: FingerprintProvider = scope.get(FingerprintProvider::class, null, null)
      val settingsStore: SettingsStore = scope.get(SettingsStore::class, null, null)
      val configRepository: ConfigRepository = scope.get(ConfigRepository::class, null, null)
      val accountFetcher: AccountFetcher = scope.get(AccountFetcher::class, null, null)
      val appMetricaHolder: AppMetricaHolder = scope.get(AppMetricaHolder::class, null, null)
      val notificationHelper: NotificationHelper = scope.get(NotificationHelper::class, null, null)
      val globalConfigProvider: GlobalConfigProvider = scope.get(GlobalConfigProvider::class, null, null)
      val remoteConfig: RemoteConfig = scope.get(RemoteConfig::class, null, null)
      val reviewManager: ReviewManager = scope.get(ReviewManager::class, null, null)
      val contextHolder: ContextHolder = scope.get(ContextHolder::class, null, null)
      val userSession: UserSession = scope.get(UserSession::class, null, null)
      val adjustState: AdjustState = scope.get(AdjustState::class, null, null)
      val subscriptionStore: SubscriptionStore = scope.get(SubscriptionStore::class, null, null)
      val serviceBundle: ServiceBundle = scope.get(ServiceBundle::class, null, null)
      val storeAccessor: StoreAccessor = scope.get(StoreAccessor::class, null, null)
      val crashReporter: CrashReporter = scope.get(CrashReporter::class, null, null)
      val notificationSettings: NotificationSettings = scope.get(NotificationSettings::class, null, null)
      val appContextSettings: AppContextSettings = scope.get(AppContextSettings::class, null, null)
      val appStateStore: AppStateHolder = scope.get(AppStateHolder::class, null, null)
      val fetchGate: FetchGate = scope.get(FetchGate::class, null, null)
      val connectivityRepository: ConnectivityRepository = scope.get(ConnectivityRepository::class, null, null)
      val contextProvider: AppPreferences = scope.get(AppPreferences::class, null, null)
      val widgetStore: WidgetStore = scope.get(WidgetStore::class, null, null)
      val purchaseStore: PurchaseStore = scope.get(PurchaseStore::class, null, null)
      HomeViewModel(context, settingsStore, connectionController, configRepository, geolocationRepository,
          publishFlowSource, popupManager, purchaseManager, adManager, fingerprintProvider, accountFetcher,
          appMetricaHolder, notificationHelper, globalConfigProvider, remoteConfig, reviewManager, contextHolder,
          userSession, adjustState, subscriptionStore, serviceBundle, storeAccessor, crashReporter,
          notificationSettings, appContextSettings, appStateStore, fetchGate, connectivityRepository,
          contextProvider, widgetStore, purchaseStore)
    }

    7 -> {
      val scope = p1 as Scope
      ContextHolder(scope.get(Context::class, null, null))
    }

    8 -> {
      val scope = p1 as Scope
      AppContextSettings(Vd.l_2.m(scope), scope.get(SettingsStore::class, null, null))
    }

    // Kinds 9 and 13 to 17 ignore both arguments. They return whatever ServiceLocator holds for
    // the class, not an object built from the scope.
    9 -> ServiceLocator.getService(BillingClient::class.java)
    10 -> {
      val scope = p1 as Scope
      val accountFetcher: AccountFetcher = scope.get(AccountFetcher::class, null, null)
      // The collection is launched in viewModelScope, so it is cancelled when the view model is
      // cleared. The state is set to false inside apply, so the instance returned from this branch
      // already holds a value.
      BoolStateViewModel().apply {
        val viewModel = this
        val accountFlow = sd.r_2.m(FlowCollectAdapter(accountFetcher.flowMapper(), 1))
        val collector = ViewModelCoroutine(viewModel, null)
        sd.r_2.w(CombinedFlow(accountFlow, collector, 3), viewModel.viewModelScope, 0)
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
      MainViewModel(userSession, delegateHolder, globalConfigProvider, payloadClient, connectionController,
          permissionChecker, publishFlowSource, appMetricaHolder, accountFetcher)
    }

    12 -> {
      // This branch builds no object. It forwards the message and the spread key list, and returns
      // Unit. An empty list passes no keys after the message.
      val msg = p1 as String
      val keys = p2 as List<Mc.k_2>
      Vd.d.w(msg, *keys.toTypedArray())
      Unit
    }

    13 -> ServiceLocator.getService(PublishFlowSource::class.java)
    14 -> ServiceLocator.getService(FingerprintProvider::class.java)
    15 -> ServiceLocator.getService(ConfigRepository::class.java)
    16 -> ServiceLocator.getService(GlobalConfigProvider::class.java)
    17 -> ServiceLocator.getService(RemoteConfig::class.java)
    18 -> {
      val clazz = p1 as hd.c<Any>
      val types = p2 as List<*>
      // The non-null assertion throws if no serializer list comes back for the type arguments.
      // Kind 19 runs the same step with the same assertion.
      val serializers = C2.u0.G(Ld.i_2.a, types, true)!!
      C2.u0.z(clazz, serializers, Ed.k_2(types, 0))
    }

    19 -> {
      val clazz = p1 as hd.c<Any>
      val types = p2 as List<*>
      // Unlike kind 18, a null serializer is passed through as null here, not wrapped. Only a
      // non-null result goes through the extra wrapping call.
      val serializers = C2.u0.G(Ld.i_2.a, types, true)!!
      val serializer = C2.u0.z(clazz, serializers, Ed.k_2(types, 1))
      if (serializer != null) Vd.l_2.z(serializer) else null
    }

    20 -> {
      val scope = p1 as Scope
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
      // ValueHolder is resolved before Application, while the constructor takes application first.
      // The arguments are positional, so they follow the constructor's order.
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
      DelegateHolder(scope.get(AppExceptionsInteractor::class, null, null))
    }

    26 -> {
      val scope = p1 as Scope
      // The SavedStateHandle comes from the same scope as the other dependencies, so this
      // definition works only where the scope can supply one. In the call below, appStateStore is
      // passed before popupManager, though it is resolved after it; the constructor's parameter
      // order decides.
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
      // Every kind not matched above lands here, including negative values and anything above 28.
      // An unknown index therefore yields a BaseUrlProvider, not an error.
      val scope = p1 as Scope
      BaseUrlProvider(scope.get(AppPreferences::class, null, null), scope.get(ApiTokenStore::class,
          null, null), scope.get(DeviceIdProvider::class, null, null))
    }
  }
}
