package app.config.sync

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.config3.ConfigParser
import app.data.vpn.VpnGlobalConfigDaoImpl
import app.db.ServerDao
import app.di5.RequestSigner
import app.remote.RemoteClient
import app.vpn.AppPreset
import appcontext.AppContextHolder
import billing.BillingClient
import com.brivofen.persistent.VpnDatabase
import com.vpnlib.persistent.VpnLibraryDatabase
import connectiondb.RoomConnectionLogStore
import connectiondb.RoomConnectionStore
import connectioninteractor.ConnectionInteractor
import connectionrepo.ConnectionRepository
import coroutines.TaskScope
import crypto.AesDecryptor
import dependencies.ServiceDependencies
import globalconfig.GlobalConfigProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
 * Adding a vless:// link on the home-proxy screen: the config is saved under the link's remark
 * and shows up in the screen's list, and the first VLESS config raises its popup.
 */
@RunWith(RobolectricTestRunner::class)
class ImportLinkTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val database = Room.inMemoryDatabaseBuilder(context, VpnLibraryDatabase::class.java)
        .allowMainThreadQueries().build()
    private val appDatabase = Room.inMemoryDatabaseBuilder(context, VpnDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        database.close()
        appDatabase.close()
    }

    private fun interactor(): VpnInteractor {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

        val dependencies = object : ServiceDependencies {
            override fun logEvent(name: String, params: List<Pair<String, Any>>) = Unit
        }
        val globalConfigDao = VpnGlobalConfigDaoImpl(database)
        val preferences = PreferencesInteractor(PreferencesRepository(globalConfigDao))
        preferences.saveGlobalConfig(
            VpnGlobalConfigPersistent(
                1, "Brivofen", "https://example.net", "", "1.0", "https://example.net/config",
                "https://example.net/check", "https://example.net/check2", null, null, null, false, AppPreset.Planet,
            )
        )
        val globalConfigProvider = GlobalConfigProvider(preferences.repository.dao)
        val sessionUseCase = SessionUseCase(SessionInteractor(SessionRepository(RoomSessionStore(database))))
        val settingsInteractor = SettingsInteractor(
            SettingsRepository(SettingsDatabaseBridge(database), globalConfigProvider, sessionUseCase),
            globalConfigProvider, sessionUseCase,
        )
        val taskScope = TaskScope(Dispatchers.IO)
        val serverLoader = ServerLoader(
            context, PreferencesSync(globalConfigDao, dependencies, taskScope), HttpClientProvider(),
            globalConfigProvider, RequestSigner,
        )
        val configRepository = ConfigRepository(
            ServerInteractor(ServerRepository(serverLoader, RoomServerStore(database), dependencies))
        )
        val billingClient = BillingClient(
            ConnectionInteractor(ConnectionRepository(RoomConnectionStore(database), RoomConnectionLogStore(database)))
        )
        val interactor = VpnInteractor(
            VpnConnectManager(context, billingClient, dependencies), configRepository,
            ProtocolManager(settingsInteractor), globalConfigProvider, AppContextHolder(context),
        )
        return interactor
    }

    @Test
    fun vlessLinkIsSavedAndListed() = runBlocking {
        val dao = ServerDao(appDatabase)
        val vm = SettingsViewModel(context, ConfigParser(RemoteClient(dao), AesDecryptor()), dao, interactor())
        val link = "vless://user@203.0.113.7:443?security=tls#Office"

        vm.handleEvent(SetUrlDeepLink(link))

        val saved = withTimeout(5_000) { dao.observeAll().first { it.isNotEmpty() } }
        assertEquals(link, saved.single().config)
        withTimeout(5_000) {
            while (vm.stateFlow.value.value()?.configs.isNullOrEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        val state = vm.stateFlow.value.value()!!
        assertEquals(saved.single().id, state.configs.single().id)
        assertEquals(link, state.configs.single().config)
        assertTrue(state.showVlessFirstAddingPopup)
    }
}
