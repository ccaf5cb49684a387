/*
 * Builds a fresh view model for each case from real parts: a geolocation repository on the test
 * base's database with a German row stored, a remote config, the VPN library's interactor on its
 * own database, and an auth repository on the backend API. submit types an address, fires the
 * resend event and waits for a loaded or error state. The backend's recorded reset requests then
 * show which cases reached it.
 */
package app.passwordreset

import analytics.AdjustState
import android.content.Context
import androidx.room.Room
import app.config.ConfigHolder
import app.exceptions.ErrorMessage
import app.geo2.Geolocation
import app.geolocation.GeolocationRepository
import app.location.GeolocationRepositoryImpl
import app.network.client.GeolocationClient
import app.prefs.AppPreferences
import app.remoteconfig.ConfigFetcher
import app.remoteconfig.RemoteConfig
import app.viewmodel.state.ConfigLoaded
import app.viewmodel.state.ErrorState
import app.vpn.publish.PublishFlowSource
import auth.repository.AuthRepositoryImpl
import backend.ProgramAgainstStandIn
import com.brivofen.R
import com.brivofen.globalconfig.build.AppEnvironment
import com.brivofen.globalconfig.build.FlavorBuildType
import com.vpnlib.persistent.VpnLibraryDatabase
import config.AppConfig
import geoapi.GeolocationApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vpn.VpnInteractor
import vpn.vpnLibrary

/**
 * The reset screen's view model, built as ComposeModuleDeclaration builds it, sends the reset
 * e-mail to the backend stand-in and shows the success sheet; a malformed address and an unknown
 * one show the screen's errors.
 */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordJobTest : ProgramAgainstStandIn() {
    /**
     * A separate in-memory database for the VPN library, closed after each test.
     */
    private val vpnDatabase = Room.inMemoryDatabaseBuilder(application, VpnLibraryDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun closeVpnDatabase() = vpnDatabase.close()

    /**
     * vpnLibrary returns a pair, and only its first part, the interactor, is used.
     */
    private fun vpnInteractor(): VpnInteractor = vpnLibrary(application, vpnDatabase).first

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
        // viewModel() is not suspending, so the suspending save runs inside runBlocking.
        runBlocking {
            geolocation.saveGeolocation(Geolocation(ip = "10.0.0.5", isoCode = "DE", country = "Germany", isProtected = false, city = "Berlin"))
        }
        val appConfig = AppConfig("1.2.3", FlavorBuildType.FREE_APK, AppEnvironment.CUSTOM)
        val remoteConfig = RemoteConfig(appConfig, geolocation, ConfigFetcher(), Clock.System, preferences)
        return ResetPasswordViewModel(PublishFlowSource(vpnInteractor()), geolocation, AuthRepositoryImpl(api, remoteConfig))
    }

    /**
     * Registers the address with country "DE" through a throwaway view model, so the first reset
     * has an account behind it.
     */
    private fun signUp(email: String) = runBlocking {
        // Through the program's own sign-up call (the view model's repository).
        viewModel().widgetStore.register(email, "DE")
    }

    private suspend fun submit(vm: ResetPasswordViewModel, email: String) {
        // The address is set before the event so that the event acts on it.
        vm.eventHandler(OnEmailTextChanged(email))
        vm.eventHandler(ResendEmailEvent)
        // Returns on the first loaded or error state; callers wait further where they need a later
        // one.
        withTimeout(10_000) { vm.stateFlow.first { it is ConfigLoaded || it is ErrorState } }
    }

    /**
     * Throws if the state is not an ErrorState holding an ErrorMessage, which fails the test.
     */
    private fun errorText(vm: ResetPasswordViewModel): Int =
        ((vm.stateFlow.value as ErrorState).error as ErrorMessage).stringRes

    @Test
    fun theResetMailIsSentAndTheSuccessSheetShownWhileBadAddressesShowTheirErrors(): Unit = runBlocking {
        val email = "reset.user@mail.example"
        signUp(email)

        val vm = viewModel()
        submit(vm, email)
        // Waits past submit's first loaded state until the success sheet is shown.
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
        // submit may return on an earlier state, so this waits until the backend's refusal has
        // highlighted the field.
        withTimeout(5_000) { unknown.stateFlow.first { it.value?.highlightInputField == true } }
        assertEquals(R.string.resources_authorization_reset_content_failure, errorText(unknown))
        // The list still holds only the first address: neither the malformed nor the unknown one
        // added an entry.
        assertEquals(1, backend.resetRequests.size)
    }
}
