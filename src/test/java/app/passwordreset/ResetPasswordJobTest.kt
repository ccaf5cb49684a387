package app.passwordreset

import analytics.AdjustState
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.room.Room
import app.config.ConfigHolder
import app.data.vpn.VpnGlobalConfigDaoImpl
import app.di5.RequestSigner
import app.exceptions.ErrorMessage
import app.geo2.Geolocation
import app.geolocation.GeolocationRepository
import app.location.GeolocationRepositoryImpl
import app.network.client.GeolocationClient
import app.prefs.AppPreferences
import app.remoteconfig.ConfigFetcher
import app.remoteconfig.RemoteConfig
import app.vpn.AppPreset
import app.vpn.publish.PublishFlowSource
import app.viewmodel.state.ConfigLoaded
import app.viewmodel.state.ErrorState
import appcontext.AppContextHolder
import auth.repository.AuthRepositoryImpl
import backend.ProgramAgainstStandIn
import billing.BillingClient
import com.brivofen.R
import com.brivofen.globalconfig.build.AppEnvironment
import com.brivofen.globalconfig.build.FlavorBuildType
import com.vpnlib.persistent.VpnLibraryDatabase
import config.AppConfig
import connectiondb.RoomConnectionLogStore
import connectiondb.RoomConnectionStore
import connectioninteractor.ConnectionInteractor
import connectionrepo.ConnectionRepository
import coroutines.TaskScope
import dependencies.ServiceDependencies
import geoapi.GeolocationApi
import globalconfig.GlobalConfigProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import network.HttpClientProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import prefsinteractor.PreferencesInteractor
import prefsrepo.PreferencesRepository
import prefssync.PreferencesSync
import protocols.ProtocolManager
import repository.ConfigRepository
import serverdb.RoomServerStore
import serverinteractor.ServerInteractor
import serverloader.ServerLoader
import serverrepo.ServerRepository
import sessiondb.RoomSessionStore
import sessioninteractor.SessionInteractor
import sessionrepo.SessionRepository
import sessionusecase.SessionUseCase
import settingsinteractor.SettingsInteractor
import settingsrepo.SettingsRepository
import vpn.VpnConnectManager
import vpn.VpnInteractor
import vpn.database.SettingsDatabaseBridge
import vpnconfig.VpnGlobalConfigPersistent

/**
 * R22: the reset screen's view model, built as ComposeModuleDeclaration builds it, sends the reset
 * e-mail to the backend stand-in and shows the success sheet; a malformed address and an unknown
 * one show the screen's errors.
 */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordJobTest : ProgramAgainstStandIn() {
    private val vpnDatabase = Room.inMemoryDatabaseBuilder(application, VpnLibraryDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun closeVpnDatabase() = vpnDatabase.close()

    private fun vpnInteractor(): VpnInteractor {
        val connectivity = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val dependencies = object : ServiceDependencies {
            override fun logEvent(name: String, params: List<Pair<String, Any>>) = Unit
        }
        val globalConfigDao = VpnGlobalConfigDaoImpl(vpnDatabase)
        val preferences = PreferencesInteractor(PreferencesRepository(globalConfigDao))
        runBlocking {
            preferences.saveGlobalConfig(
                VpnGlobalConfigPersistent(
                    1, "Brivofen", "https://example.net", "", "1.0", "https://example.net/config",
                    "https://example.net/check", "https://example.net/check2", null, null, null, false, AppPreset.Planet,
                )
            )
        }
        val globalConfigProvider = GlobalConfigProvider(preferences.repository.dao)
        val sessionUseCase = SessionUseCase(SessionInteractor(SessionRepository(RoomSessionStore(vpnDatabase))))
        val settingsInteractor = SettingsInteractor(
            SettingsRepository(SettingsDatabaseBridge(vpnDatabase), globalConfigProvider, sessionUseCase),
            globalConfigProvider, sessionUseCase,
        )
        val serverLoader = ServerLoader(
            application, PreferencesSync(globalConfigDao, dependencies, TaskScope(Dispatchers.IO)), HttpClientProvider(),
            globalConfigProvider, RequestSigner,
        )
        val configRepository = ConfigRepository(
            ServerInteractor(ServerRepository(serverLoader, RoomServerStore(vpnDatabase), dependencies))
        )
        val billingClient = BillingClient(
            ConnectionInteractor(ConnectionRepository(RoomConnectionStore(vpnDatabase), RoomConnectionLogStore(vpnDatabase)))
        )
        return VpnInteractor(
            VpnConnectManager(application, billingClient, dependencies), configRepository,
            ProtocolManager(settingsInteractor), globalConfigProvider, AppContextHolder(application),
        )
    }

    private fun viewModel(): ResetPasswordViewModel {
        val json = Json { ignoreUnknownKeys = true }
        val preferences = AppPreferences(application.getSharedPreferences("reset-test", Context.MODE_PRIVATE))
        val geolocation = GeolocationRepository(
            ConfigHolder(
                GeolocationRepositoryImpl(
                    GeolocationApi(GeolocationClient(settings, json)), database.locationDao(), preferences,
                    settings, AdjustState(settings),
                )
            )
        )
        runBlocking {
            geolocation.saveGeolocation(Geolocation(ip = "10.0.0.5", isoCode = "DE", country = "Germany", isProtected = false, city = "Berlin"))
        }
        val appConfig = AppConfig("1.2.3", FlavorBuildType.FREE_APK, AppEnvironment.CUSTOM)
        val remoteConfig = RemoteConfig(appConfig, geolocation, ConfigFetcher(), Clock.System, preferences)
        return ResetPasswordViewModel(PublishFlowSource(vpnInteractor()), geolocation, AuthRepositoryImpl(api, remoteConfig))
    }

    private fun signUp(email: String) = runBlocking {
        // Through the program's own sign-up call (the view model's repository).
        viewModel().widgetStore.register(email, "DE")
    }

    private suspend fun submit(vm: ResetPasswordViewModel, email: String) {
        vm.eventHandler(OnEmailTextChanged(email))
        vm.eventHandler(ResendEmailEvent)
        withTimeout(10_000) { vm.stateFlow.first { it is ConfigLoaded || it is ErrorState } }
    }

    private fun errorText(vm: ResetPasswordViewModel): Int =
        ((vm.stateFlow.value as ErrorState).error as ErrorMessage).stringRes

    @Test
    fun theResetMailIsSentAndTheSuccessSheetShownWhileBadAddressesShowTheirErrors(): Unit = runBlocking {
        val email = "reset.user@mail.example"
        signUp(email)

        val vm = viewModel()
        submit(vm, email)
        withTimeout(5_000) { vm.stateFlow.first { it is ConfigLoaded && it.value.resetSuccessSheetVisibility } }
        assertEquals(listOf(email), backend.resetRequests.map { it.email })

        // A malformed address is refused on the spot: no request, the field highlighted.
        val malformed = viewModel()
        submit(malformed, "not-an-address")
        assertEquals(R.string.invalid_email, errorText(malformed))
        assertTrue(malformed.stateFlow.value.value!!.highlightInputField)

        // An address without an account is refused by the backend: the reset failure text.
        val unknown = viewModel()
        submit(unknown, "nobody@mail.example")
        withTimeout(5_000) { unknown.stateFlow.first { it.value?.highlightInputField == true } }
        assertEquals(R.string.resources_authorization_reset_content_failure, errorText(unknown))
        assertEquals(1, backend.resetRequests.size)
    }
}
