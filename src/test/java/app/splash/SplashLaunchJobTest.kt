/*
 * Builds SplashViewModel by hand from the program's classes over the inherited app database and an
 * in-memory library database, with its network clients pointed at the backend, and checks the
 * first navigation command it emits. With an empty SavedStateHandle, the view model replaces the
 * current screen with the policy screen. With the consent flag in the handle and a ChooseApps
 * event, it runs its launch steps and replaces the whole stack with Home. The second test first
 * registers an account, keeps its token and marks it premium. Afterwards it checks the backend's
 * request log and the stored geolocation, account and premium flag. Collaborators that are not
 * built here are proxies that throw on any call.
 */
package app.splash

import ads.controller.AdNetworkAdapter
import ads.controller.AppLifecycleObserver
import analytics.AdjustState
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import app.account.AccountFetcher
import app.ads.AdShowCoordinator
import app.config.ConfigHolder
import app.data.storage.StoreAccessor
import app.data.vpn.VpnGlobalConfigDaoImpl
import app.di5.RequestSigner
import app.exceptions.AppExceptionsInteractor
import app.flow2.ConnectionController
import app.flow2.ReviewManager
import app.flow2.SessionStore
import app.flow3.ServersRepositoryImpl
import app.geo.countries.WidgetUpdater
import app.geolocation.GeolocationRepository
import app.holder.ValueHolder
import app.location.GeolocationRepositoryImpl
import app.network.BaseResponse
import app.network.client.GeolocationClient
import app.network.client.StatusClient
import app.payment.remote.PaymentRemoteSource
import app.popup.PopupManager
import app.popup.PopupStorage
import app.network.client.PopupClient
import app.prefs.AppPreferences
import app.remoteconfig.ConfigFetcher
import app.remoteconfig.RemoteConfig
import app.repository.VpnDatabaseRepository
import app.server.dao.SelectedServerDao
import app.server.dao.ServerDao
import app.server.dao.ServerNodeDaoImpl
import app.storage.S3Client
import app.viewmodel.main.ReplaceAllCommand
import app.viewmodel.main.ReplaceCurrentCommand
import app.vpn.Protocol
import app.vpn.publish.PublishFlowSource
import app.wrapper.DelegateHolder
import appcontext.AppContextHolder
import appstate.AppStateHolder
import auth.entity.AuthResponse
import auth.entity.ForgotRequest
import auth.repository.AuthRepositoryImpl
import backend.ProgramAgainstStandIn
import backend.setPremium
import billing.BillingClient
import com.google.firebase.provider.FirebaseInitProvider
import com.vpnlib.persistent.VpnLibraryDatabase
import connectiondb.RoomConnectionLogStore
import connectiondb.RoomConnectionStore
import connectioninteractor.ConnectionInteractor
import connectionrepo.ConnectionRepository
import coroutines.TaskScope
import dependencies.ServiceDependencies
import fingerprint.FingerprintProvider
import geoapi.GeolocationApi
import globalconfig.GlobalConfigProvider
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import metrica.AdsInteractor
import metrica.AppMetricaHolder
import network.HttpClientProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import popup.PopupRepository
import prefsinteractor.PreferencesInteractor
import prefsrepo.PreferencesRepository
import prefssync.PreferencesSync
import protocols.ProtocolManager
import purchase.PurchaseManager
import report.ReportBuilder
import repository.ConfigRepository
import serverdb.RoomServerStore
import serverinteractor.ServerInteractor
import serverloader.ServerLoader
import serverrepo.ServerRepository
import session.UserSession
import sessiondb.RoomSessionStore
import sessioninteractor.SessionInteractor
import sessionrepo.SessionRepository
import sessionusecase.SessionUseCase
import settingsinteractor.SettingsInteractor
import settingsrepo.SettingsRepository
import share.ShareHelper
import stats.SessionTracker
import status.StatusRepository
import statuscheck.StatusChecker
import statusremote.StatusRemote
import subscription.SubscriptionStore
import tracking.ActivityTrackerImpl
import vpn.VpnConnectManager
import vpn.VpnInteractor
import vpn.database.SettingsDatabaseBridge
import java.lang.reflect.Proxy

/**
 * The launch steps of SplashViewModel, built with the program's classes and pointed at the
 * backend stand-in, and the navigation it sends: the policy screen on a first start, Home once
 * the policy is accepted and the logo intro has played.
 */
@RunWith(RobolectricTestRunner::class)
class SplashLaunchJobTest : ProgramAgainstStandIn() {
    /**
     * This in-memory library database holds global config, sessions, settings, server configs and
     * connection logs. It is closed after each test.
     */
    private val library = Room.inMemoryDatabaseBuilder(application, VpnLibraryDatabase::class.java)
        .allowMainThreadQueries().build()
    private val json = Json { ignoreUnknownKeys = true }
    private val preferences = AppPreferences(application.getSharedPreferences("splash-test", 0))
    /**
     * Shared by RemoteConfig, PopupManager, ConnectionController and the view model, so the
     * location fetched during launch is the one the test reads back.
     */
    private val geolocation = GeolocationRepository(
        ConfigHolder(
            GeolocationRepositoryImpl(
                GeolocationApi(GeolocationClient(settings, json)), database.locationDao(), preferences, settings, AdjustState(settings),
            )
        )
    )

    /** Not built yet (DatabaseStoreImpl, ServerDaoImpl, SelectedServerDaoImpl, app.common.AppComponent): any call fails. */
    private inline fun <reified T> notBuilt(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        throw UnsupportedOperationException("${T::class.simpleName}.${method.name} is not built yet")
    } as T

    @After
    fun closeLibrary() = library.close()

    /**
     * Assembles the whole dependency graph anew for each call. The handle passed in decides which
     * launch path the view model takes.
     */
    private fun splash(handle: SavedStateHandle): SplashViewModel {
        // The steps log to Crashlytics; Firebase starts through its init provider, as at app start.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.brivofen.firebaseinitprovider")
        // Discards every analytics event that the library classes log.
        val dependencies = object : ServiceDependencies {
            override fun logEvent(name: String, params: List<Pair<String, Any>>) = Unit
        }
        val globalConfigDao = VpnGlobalConfigDaoImpl(library)
        // The global config provider reads through the preferences repository's dao. That is the
        // same VpnGlobalConfigDaoImpl that PreferencesSync is given below.
        val globalConfig = GlobalConfigProvider(PreferencesInteractor(PreferencesRepository(globalConfigDao)).repository.dao)
        val sessionUseCase = SessionUseCase(SessionInteractor(SessionRepository(RoomSessionStore(library))))
        val settingsInteractor = SettingsInteractor(
            SettingsRepository(SettingsDatabaseBridge(library), globalConfig, sessionUseCase), globalConfig, sessionUseCase,
        )
        // ServerLoader syncs preferences on an IO task scope and is given RequestSigner for its
        // requests.
        val serverLoader = ServerLoader(
            application, PreferencesSync(globalConfigDao, dependencies, TaskScope(Dispatchers.IO)), HttpClientProvider(), globalConfig, RequestSigner,
        )
        // Server configs flow from the loader through a Room store over the library database into
        // ConfigRepository. Both VpnInteractor and the ad coordinator share that repository.
        val configRepository = ConfigRepository(ServerInteractor(ServerRepository(serverLoader, RoomServerStore(library), dependencies)))
        // The billing client sits on a connection interactor whose store and log are Room tables
        // in the library database.
        val billing = BillingClient(ConnectionInteractor(ConnectionRepository(RoomConnectionStore(library), RoomConnectionLogStore(library))))
        val publish = PublishFlowSource(
            VpnInteractor(VpnConnectManager(application, billing, dependencies), configRepository, ProtocolManager(settingsInteractor), globalConfig, AppContextHolder(application))
        )
        val remoteConfig = RemoteConfig(config.AppConfig("1.2.3", com.brivofen.globalconfig.build.FlavorBuildType.FREE_APK, com.brivofen.globalconfig.build.AppEnvironment.CUSTOM), geolocation, ConfigFetcher(), Clock.System, preferences)
        val adjust = AdjustState(settings)
        // The ad coordinator needs an activity. Robolectric builds an AppCompatActivity here
        // without moving it through its lifecycle.
        val ads = AdShowCoordinator(
            Robolectric.buildActivity(AppCompatActivity::class.java).get(),
            AdNetworkAdapter(ActivityTrackerImpl(), application, adjust),
            AdNetworkAdapter(ActivityTrackerImpl(), application, AppLifecycleObserver(application), adjust),
            preferences, publish, configRepository, settings, remoteConfig, SessionTracker(RoomConnectionLogStore(library)),
        )
        // This one AccountFetcher is shared by the view model, UserSession and
        // ConnectionController, so they all observe the same session table.
        val accounts = AccountFetcher(api, database.sessionDao())
        // Discards any protocol it is given. Both the view model and ConnectionController receive
        // this same store.
        val protocolStore = object : SessionStore {
            override suspend fun saveProtocol(protocol: Protocol) = Unit
        }
        return SplashViewModel(
            handle, application, ShareHelper(application), geolocation, settings, globalConfig,
            FingerprintProvider(SettingsDatabaseBridge(library)), publish,
            AppMetricaHolder(AdsInteractor(ads)), accounts, DelegateHolder(AppExceptionsInteractor(application, ValueHolder(VpnDatabaseRepository(database)))),
            UserSession(AuthRepositoryImpl(api, remoteConfig), app.auth.dao.TokenDaoImpl(database), database.sessionDao(), accounts),
            ConnectionController(protocolStore, geolocation, accounts, publish), remoteConfig,
            PurchaseManager(
                PaymentRemoteSource(
                    ServersRepositoryImpl(application, notBuilt<ServerDao>(), ServerNodeDaoImpl(database), notBuilt<SelectedServerDao>(), WidgetUpdater(api), settings, preferences)
                )
            ),
            SubscriptionStore(application), AppStateHolder(),
            PopupManager(geolocation, PopupStorage(source.SourceWrapper(PopupRepository(S3Client(PopupClient(settings, json), settings), preferences, remoteConfig)))),
            notBuilt<ReviewManager>(), notBuilt<StoreAccessor>(), protocolStore,
            ReportBuilder(StatusChecker(StatusRepository(StatusRemote(StatusClient(settings, json)), settings))),
        )
    }

    @Test
    fun firstStartOpensThePolicyScreen(): Unit = runBlocking {
        // The empty handle lacks the consent flag, so the first command is a replacement of the
        // current screen with the policy route.
        val vm = splash(SavedStateHandle())
        assertEquals(ReplaceCurrentCommand("policy_screen_route"), withTimeout(10_000) { vm.eventsFlow.first() })
    }

    @Test
    fun afterConsentTheStepsRunAgainstTheStandInAndHomeOpens(): Unit = runBlocking {
        // Registers directly against the backend and takes the token from the response's data.
        val token = api.httpClient.post {
            url("register")
            contentType(ContentType.Application.Json)
            setBody(ForgotRequest(email = "splash@mail.example", accountLang = "en"))
        }.body<BaseResponse<AuthResponse>>().data.token
        // keepToken, from the base class, is given the token before the view model is built.
        keepToken(token)
        // Marks the account premium before launch, so the final check can expect the subscription
        // store to report premium.
        backend.setPremium("splash@mail.example", 30)

        // The consent flag is stored as the string true. Together with the ChooseApps event below,
        // it leads to Home instead of the policy screen.
        val vm = splash(SavedStateHandle(mapOf("from_consent_key" to "true")))
        vm.eventHandler(Event.ChooseApps)
        // The whole stack is replaced with the Home route, whose argument is null.
        assertEquals(ReplaceAllCommand("home_screen_route/null"), withTimeout(20_000) { vm.eventsFlow.first() })

        // Both the IP lookup and the user fetch must have reached the backend. The request log is
        // the failure message.
        assertTrue(backend.requests.toString(), "GET /ip" in backend.requests && "GET /v3/user" in backend.requests)
        // The geolocation stored during launch carries the DE iso code.
        assertEquals("DE", geolocation.geolocationFlow().first()?.isoCode)
        // A new AccountFetcher over the same session table sees the account that the launch steps
        // fetched.
        assertEquals("splash@mail.example", AccountFetcher(api, database.sessionDao()).accountFlow().first()?.email)
        // A new SubscriptionStore reads the premium flag that the launch steps stored.
        assertTrue(SubscriptionStore(application).isPremium)
    }
}
