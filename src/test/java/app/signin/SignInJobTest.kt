/*
 * Builds SignInViewModel by hand from the program's classes and uses the inherited api, settings
 * and app database, which talk to the backend. It then runs one password sign-in that succeeds and
 * one that fails. Each test first registers an account with a direct register request and takes
 * the password the backend recorded for it. It then feeds the e-mail, the password and a click
 * through the view model's eventHandler. The success test waits for the HomeRoute event and then
 * checks the login request, the stored token, the fetched account and the saved last e-mail. The
 * failure test waits for an ErrorState that highlights the fields and checks that no token was
 * stored.
 */
package app.signin

import analytics.AdjustState
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import app.account.AccountFetcher
import app.auth.dao.TokenDaoImpl
import app.config.ConfigHolder
import app.data.vpn.VpnGlobalConfigDaoImpl
import app.exceptions.AppExceptionsInteractor
import app.flow.FlowFactory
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
import app.prefs.AppPreferences
import app.remoteconfig.ConfigFetcher
import app.remoteconfig.RemoteConfig
import app.repository.VpnDatabaseRepository
import app.server.dao.SelectedServerDao
import app.server.dao.ServerDao
import app.server.dao.ServerNodeDaoImpl
import app.viewmodel.main.HomeRoute
import app.viewmodel.state.ErrorState
import app.vpn.Protocol
import app.vpn.publish.PublishFlowSource
import app.wrapper.DelegateHolder
import auth.AuthInteractor
import auth.credentials.PasswordCredentialClient
import auth.entity.AuthResponse
import auth.entity.ForgotRequest
import auth.repository.AuthRepositoryImpl
import backend.ProgramAgainstStandIn
import com.brivofen.globalconfig.build.AppEnvironment
import com.brivofen.globalconfig.build.FlavorBuildType
import com.google.firebase.provider.FirebaseInitProvider
import com.vpnlib.persistent.VpnLibraryDatabase
import config.AppConfig
import fingerprint.FingerprintProvider
import geoapi.GeolocationApi
import globalconfig.GlobalConfigProvider
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import messaging.MessagingTokenManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import permissions.PermissionChecker
import purchase.PurchaseManager
import report.ReportBuilder
import settings.SettingsLocationRepository
import status.StatusRepository
import statuscheck.StatusChecker
import statusremote.StatusRemote
import storage.LocalStorage
import subscription.SubscriptionStore
import vpn.database.SettingsDatabaseBridge
import vpn.vpnLibrary
import widget.WidgetStore
import java.lang.reflect.Proxy

/**
 * The sign-in view model, built with the program's classes and pointed at the backend
 * stand-in, signs a free account in (token kept, account fetched, last e-mail stored) and opens
 * Home; a wrong password shows an error and highlights the fields.
 */
@RunWith(RobolectricTestRunner::class)
class SignInJobTest : ProgramAgainstStandIn() {
    /**
     * This in-memory library database holds the global config, the settings bridge and the library
     * interactor. It is closed after each test.
     */
    private val library = Room.inMemoryDatabaseBuilder(application, VpnLibraryDatabase::class.java)
        .allowMainThreadQueries().build()
    private val json = Json { ignoreUnknownKeys = true }
    private val preferences = AppPreferences(application.getSharedPreferences("signin-test", 0))
    /**
     * One geolocation repository is shared by the remote config, the messaging token manager and
     * the view model, so they all read the same location state.
     */
    private val geolocation = GeolocationRepository(
        ConfigHolder(
            GeolocationRepositoryImpl(
                GeolocationApi(GeolocationClient(settings, json)), database.locationDao(), preferences, settings, AdjustState(settings),
            )
        )
    )
    /**
     * Records every protocol the view model hands to the protocol store, in order.
     */
    private val savedProtocols = mutableListOf<Protocol>()

    /** Not built yet (ServerDaoImpl, SelectedServerDaoImpl): any call fails; a free sign-in makes none. */
    private inline fun <reified T> notBuilt(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        throw UnsupportedOperationException("${T::class.simpleName}.${method.name} is not built yet")
    } as T

    @After
    fun closeLibrary() = library.close()

    /**
     * Builds a fresh view model for each test. Every dependency is a program class over the test
     * databases and the base class's api and settings, except the two throwing DAOs and the
     * recording protocol store.
     */
    private fun signIn(): SignInViewModel {
        // Sign-in logs to Crashlytics; Firebase starts through its init provider, as at app start.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.brivofen.firebaseinitprovider")
        // The free APK flavor makes this a free build, and the custom environment is passed to
        // RemoteConfig.
        val remoteConfig = RemoteConfig(AppConfig("1.2.3", FlavorBuildType.FREE_APK, AppEnvironment.CUSTOM), geolocation, ConfigFetcher(), Clock.System, preferences)
        val protocolStore = object : SessionStore {
            override suspend fun saveProtocol(protocol: Protocol) {
                savedProtocols += protocol
            }
        }
        return SignInViewModel(
            SavedStateHandle(),
            ReportBuilder(StatusChecker(StatusRepository(StatusRemote(StatusClient(settings, json)), settings))),
            settings,
            WidgetStore(),
            AccountFetcher(api, database.sessionDao()),
            PurchaseManager(
                PaymentRemoteSource(
                    ServersRepositoryImpl(application, notBuilt<ServerDao>(), ServerNodeDaoImpl(database), notBuilt<SelectedServerDao>(), WidgetUpdater(api), settings, preferences)
                )
            ),
            GlobalConfigProvider(VpnGlobalConfigDaoImpl(library)),
            PublishFlowSource(vpnLibrary(application, library).first),
            PasswordCredentialClient(),
            FingerprintProvider(SettingsDatabaseBridge(library)),
            SubscriptionStore(application),
            geolocation,
            application,
            DelegateHolder(AppExceptionsInteractor(application, ValueHolder(VpnDatabaseRepository(database)))),
            PermissionChecker(FlowFactory(SettingsLocationRepository(database.settingsDao(), preferences))),
            remoteConfig,
            AuthInteractor(AuthRepositoryImpl(api, remoteConfig), TokenDaoImpl(database)),
            protocolStore,
            MessagingTokenManager(LocalStorage(api), remoteConfig, geolocation),
            preferences,
        )
    }

    /**
     * Registers through the register endpoint with a ForgotRequest body that carries the e-mail
     * and the language. The response body is decoded only so that the call completes. The password
     * comes from the backend's record for that e-mail, and checkNotNull fails the test if there is
     * none.
     */
    private fun signUp(email: String): String = runBlocking {
        api.httpClient.post {
            url("register")
            contentType(ContentType.Application.Json)
            setBody(ForgotRequest(email = email, accountLang = "en"))
        }.body<BaseResponse<AuthResponse>>()
        checkNotNull(backend.passwordOf(email)) { "sign up recorded no password" }
    }

    /**
     * Sends the same three events a user would, in order: e-mail text, password text, then the
     * click, so that the click sees both fields filled.
     */
    private fun SignInViewModel.submit(email: String, password: String) {
        eventHandler(OnEmailTextChanged(email))
        eventHandler(OnPasswordTextChanged(password))
        eventHandler(OnSigninClick(application))
    }

    @Test
    fun aFreeAccountSignsInAndHomeOpens(): Unit = runBlocking {
        val email = "signin.user@mail.example"
        val password = signUp(email)

        val vm = signIn()
        vm.submit(email, password)
        // The first navigation event must be HomeRoute and must arrive within 20 seconds.
        assertEquals(HomeRoute, withTimeout(20_000) { vm.eventsFlow.first() })

        // The request log is used as the failure message, so a miss shows what was sent.
        assertTrue(backend.requests.toString(), backend.requests.any { it.startsWith("POST /login") })
        // A non-blank token shows that the login response's token was stored in the api's token
        // store.
        assertTrue(api.tokenStore.getToken()?.token.orEmpty().isNotBlank())
        // A new AccountFetcher over the same session table sees the account that the sign-in
        // fetched.
        assertEquals(email, AccountFetcher(api, database.sessionDao()).accountFlow().first()?.email)
        // The last signed-in e-mail is saved under this preferences key.
        assertEquals(email, preferences.getString("AccountRepositoryImpl.KEY_LAST_LOGGED_IN_EMAIL"))
    }

    @Test
    fun aWrongPasswordShowsAnErrorAndHighlightsTheFields(): Unit = runBlocking {
        val email = "signin.wrong@mail.example"
        val password = signUp(email)

        val vm = signIn()
        // Appending one character makes the password wrong while the account itself exists.
        vm.submit(email, password + "x")
        // Waits past any other states for the error that highlights the input. That state still
        // carries the typed e-mail.
        val state = withTimeout(20_000) { vm.stateFlow.first { it is ErrorState && it.value?.highlightInputField == true } }
        assertEquals(email, state.value?.email)
        // After the failed login, the token store stays empty.
        assertEquals(null, api.tokenStore.getToken())
    }
}
