/*
 * Builds the settings screen's ConnectionRepository by hand from the program's repositories over
 * two databases, the inherited app database and an in-memory library database, and drives it with
 * SettingsEvent values. After each event the test polls the view state with waitFor, which idles
 * the Robolectric main looper between checks so that queued main-thread work runs. What was
 * actually stored is read back through the repository's FlowFactory and FingerprintProvider, not
 * taken from the UI state. The SettingsInteractor is put into the global ServiceLocator while the
 * repository is built and taken out after each test.
 */
package app.settings.ui

import analytics.AdjustState
import android.os.Looper
import androidx.room.Room
import app.account.AccountEntity
import app.account.AccountFetcher
import app.config.ConfigHolder
import app.exceptions.AppExceptionsInteractor
import app.flow.FlowFactory
import app.flow2.ConnectionController
import app.flow2.SessionStore
import app.geo.countries.WidgetUpdater
import app.geolocation.GeolocationRepository
import app.holder.ValueHolder
import app.location.GeolocationRepositoryImpl
import app.network.client.GeolocationClient
import app.payment.remote.PaymentRemoteSource
import app.prefs.AppPreferences
import app.repository.VpnDatabaseRepository
import app.server.dao.SelectedServerDaoImpl
import app.server.dao.ServerDaoImpl
import app.server.dao.ServerNodeDaoImpl
import app.session5.ServiceBundle
import app.settings.LocationType2
import app.settings.Settings2
import app.vpn.Protocol
import app.vpn.publish.PublishFlowSource
import app.wrapper.DelegateHolder
import backend.ProgramAgainstStandIn
import com.vpnlib.persistent.VpnLibraryDatabase
import fingerprint.FingerprintProvider
import geoapi.GeolocationApi
import globalconfig.GlobalConfigProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import locator.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permissions.PermissionChecker
import app.data.vpn.VpnGlobalConfigDaoImpl
import purchase.PurchaseManager
import session.SessionDaoImpl
import sessiondb.RoomSessionStore
import sessioninteractor.SessionInteractor
import sessionrepo.SessionRepository
import sessionusecase.SessionUseCase
import settings.SettingsLocationRepository
import settingsinteractor.SettingsInteractor
import settingsrepo.SettingsRepository
import vpn.database.SettingsDatabaseBridge
import vpn.vpnLibrary

/**
 * The settings screen's view model over the program's own stores: a free user's tap on a locked
 * switch shows the premium benefits; a premium user turns auto-connect on, picks the
 * "recommended" location and another protocol, and the stores keep them.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenJobTest : ProgramAgainstStandIn() {

    /**
     * This in-memory library database backs the library interactor, the session use case, the
     * settings bridge and the fingerprint provider. It is closed after each test.
     */
    private val library = Room.inMemoryDatabaseBuilder(application, VpnLibraryDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun closeLibrary() {
        library.close()
        // Removes the interactor that viewModel registered, so the global map does not carry it
        // into another test.
        ServiceLocator.instances.remove(SettingsInteractor::class.java)
    }

    /**
     * Polls check until it returns true and idles the main looper each round. It sleeps 20 ms
     * between rounds and throws an AssertionError naming what after 10 seconds.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    private fun viewModel(): ConnectionRepository {
        // Only the interactor from the pair returned by vpnLibrary is used here.
        val (interactor, _) = vpnLibrary(application, library)
        val globalConfigProvider = GlobalConfigProvider(VpnGlobalConfigDaoImpl(library))
        val sessionUseCase = SessionUseCase(SessionInteractor(SessionRepository(RoomSessionStore(library))))
        // The SettingsInteractor is registered globally rather than passed to a constructor, and
        // closeLibrary removes it again.
        ServiceLocator.instances[SettingsInteractor::class.java] = SettingsInteractor(
            SettingsRepository(SettingsDatabaseBridge(library), globalConfigProvider, sessionUseCase),
            globalConfigProvider, sessionUseCase,
        )
        // The location repository reads this preferences file and the app database's settings
        // table, which is where the stored location is checked later.
        val preferences = AppPreferences(application.getSharedPreferences("settings-test", 0))
        val flowFactory = FlowFactory(SettingsLocationRepository(database.settingsDao(), preferences))
        val accountFetcher = AccountFetcher(api, SessionDaoImpl(database))
        val geolocation = GeolocationRepository(
            ConfigHolder(
                GeolocationRepositoryImpl(
                    GeolocationApi(GeolocationClient(settings, Json { ignoreUnknownKeys = true })),
                    database.locationDao(), preferences, settings, AdjustState(settings),
                )
            )
        )
        val publish = PublishFlowSource(interactor)
        val servers = PurchaseManager(
            PaymentRemoteSource(
                app.flow3.ServersRepositoryImpl(
                    application, ServerDaoImpl(database), ServerNodeDaoImpl(database), SelectedServerDaoImpl(database),
                    WidgetUpdater(api), settings, preferences,
                )
            )
        )
        // Discards every protocol it is given. The protocol check at the end reads the
        // FingerprintProvider instead.
        val noProtocolStore = object : SessionStore {
            override suspend fun saveProtocol(protocol: Protocol) = Unit
        }
        return ConnectionRepository(
            application, settings, flowFactory,
            ConnectionController(noProtocolStore, geolocation, accountFetcher, publish),
            FingerprintProvider(SettingsDatabaseBridge(library)),
            accountFetcher,
            DelegateHolder(AppExceptionsInteractor(application, ValueHolder(VpnDatabaseRepository(database)))),
            ServiceBundle(PermissionChecker(flowFactory), publish, servers, accountFetcher, geolocation),
            servers, geolocation,
        )
    }

    /**
     * Unwraps the current screen state. The !! fails the test if the state flow still holds no
     * value.
     */
    private fun ConnectionRepository.current() = stateFlow.value.value!!

    @Test
    fun freeUserSeesPremiumBenefitsAndPremiumUserKeepsAutoConnectLocationAndProtocol(): Unit = runBlocking {
        val vm = viewModel()
        // Two location rows and a non-empty protocol list show that the stored settings have been
        // loaded.
        waitFor("the stored settings and protocols") { vm.current().locations.size == 2 && vm.current().protocols.isNotEmpty() }
        assertFalse(vm.current().isPremium)

        // A free user's tap on the locked auto-connect switch only shows the premium benefits.
        vm.handleEvent(SettingsEvent.AutoConnectClick)
        // The tap changes only the sheet flag: the stored settings below still have auto-connect
        // off.
        assertTrue(vm.current().premiumBenefitsSheetVisibility)
        assertFalse((flowFactoryOf(vm).createFlow().first() as Settings2).shouldAutoconnect)
        vm.handleEvent(SettingsEvent.PremiumBenefitsDismiss)

        // With a premium account the switch stores auto-connect.
        SessionDaoImpl(database).insert(
            AccountEntity(1, 7L, "user@example.net", 30, "premium", System.currentTimeMillis() + 86_400_000L, null, null)
        )
        waitFor("the premium account") { vm.current().isPremium }
        vm.handleEvent(SettingsEvent.AutoConnectClick)
        waitFor("auto-connect on") { vm.current().isAutoConnectSwitchedOn }
        assertTrue((flowFactoryOf(vm).createFlow().first() as Settings2).shouldAutoconnect)

        // "Recommended" is picked from the location sheet and marked as the selected row.
        vm.handleEvent(SettingsEvent.AdditionalClick)
        assertTrue(vm.current().isLocationSelectionSheetVisible)
        // The id of LocationType2 is cast to String for the event. Row 1 of locations is the
        // recommended row checked next.
        vm.handleEvent(LocationSelected(LocationType2.id as String))
        waitFor("recommended selected") { (vm.current().locations[1] as ProtocolItem).isSelected }
        // Picking a location also closes the sheet, and LocationType2 is what the settings flow
        // then stores.
        assertFalse(vm.current().isLocationSelectionSheetVisible)
        assertEquals(LocationType2, (flowFactoryOf(vm).createFlow().first() as Settings2).selectedLocation)

        // Another protocol, picked while disconnected, is stored at once as the library's protocol.
        val other = Protocol.entries.first { it.name != vm.current().selectedProtocolTitle }
        // other is the first protocol whose name differs from the current title, so this pick
        // always changes the protocol.
        vm.handleEvent(ProtocolSelected(other.name))
        waitFor("the new protocol") { vm.current().selectedProtocolTitle == other.name }
        // The stored protocol is read back from the library database through FingerprintProvider,
        // because the SessionStore given to the controller discards it.
        assertEquals(other, vm.fingerprintProvider.getFingerprint())
    }

    /**
     * Exposes the repository's own flowFactory, so that the checks read the stored settings rather
     * than the view state.
     */
    private fun flowFactoryOf(vm: ConnectionRepository) = vm.flowFactory
}
