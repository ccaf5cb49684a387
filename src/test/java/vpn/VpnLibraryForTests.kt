/*
 * Wires the VPN library's objects over the given database for tests. It first makes the active
 * network report Wi-Fi through Robolectric shadows and seeds a global config row. It then builds
 * the settings, server and connection layers and joins them in a VpnInteractor. The pair it
 * returns lets a test both drive connections and watch the saved config. The same globalConfigDao
 * instance feeds both PreferencesRepository and PreferencesSync.
 */
package vpn

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.data.vpn.VpnGlobalConfigDaoImpl
import app.di5.RequestSigner
import app.vpn.AppPreset
import appcontext.AppContextHolder
import billing.BillingClient
import com.vpnlib.persistent.VpnLibraryDatabase
import connectiondb.RoomConnectionLogStore
import connectiondb.RoomConnectionStore
import connectioninteractor.ConnectionInteractor
import connectionrepo.ConnectionRepository
import coroutines.TaskScope
import dependencies.ServiceDependencies
import globalconfig.GlobalConfigProvider
import kotlinx.coroutines.Dispatchers
import network.HttpClientProvider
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
import vpn.database.SettingsDatabaseBridge
import vpnconfig.VpnGlobalConfigPersistent

/**
 * The VPN library as VpnApplication wires it, over [database]: a Wi-Fi network, a stored global
 * config, and the interactor with its config repository. Tests of the jobs that connect use it.
 */
fun vpnLibrary(context: Application, database: VpnLibraryDatabase): Pair<VpnInteractor, ConfigRepository> {
    val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // The capabilities are attached to the active network, so checks of its transport type see
    // TRANSPORT_WIFI.
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

    // Logged events are dropped.
    val dependencies = object : ServiceDependencies {
        override fun logEvent(name: String, params: List<Pair<String, Any>>) = Unit
    }
    val globalConfigDao = VpnGlobalConfigDaoImpl(database)
    val preferences = PreferencesInteractor(PreferencesRepository(globalConfigDao))
    // A row is seeded because, as VpnConfiguratorJobTest shows, PreferencesSync.current() is null
    // without one. It is written before the provider and loaders are built.
    preferences.saveGlobalConfig(
        VpnGlobalConfigPersistent(
            1, "Brivofen", "https://example.net", "", "1.0", "https://example.net/config",
            "https://example.net/check", "https://example.net/check2", null, null, null, false, AppPreset.Planet,
        )
    )
    val globalConfigProvider = GlobalConfigProvider(preferences.repository.dao)
    // The same SessionUseCase instance is handed to both SettingsRepository and
    // SettingsInteractor.
    val sessionUseCase = SessionUseCase(SessionInteractor(SessionRepository(RoomSessionStore(database))))
    val settingsInteractor = SettingsInteractor(
        SettingsRepository(SettingsDatabaseBridge(database), globalConfigProvider, sessionUseCase),
        globalConfigProvider, sessionUseCase,
    )
    // PreferencesSync runs its work on this IO scope.
    val taskScope = TaskScope(Dispatchers.IO)
    // ServerLoader reads the global config through a PreferencesSync over the dao seeded above. It
    // also gets the provider, an HTTP client provider and RequestSigner.
    val serverLoader = ServerLoader(
        context, PreferencesSync(globalConfigDao, dependencies, taskScope), HttpClientProvider(),
        globalConfigProvider, RequestSigner,
    )
    val configRepository = ConfigRepository(
        ServerInteractor(ServerRepository(serverLoader, RoomServerStore(database), dependencies))
    )
    // The connection store and log store share the database, as in TunnelStatusFlowTest.
    val billingClient = BillingClient(
        ConnectionInteractor(ConnectionRepository(RoomConnectionStore(database), RoomConnectionLogStore(database)))
    )
    // The connect manager, config repository, protocol manager, provider and context holder all
    // meet in the interactor that the tests call.
    val interactor = VpnInteractor(
        VpnConnectManager(context, billingClient, dependencies), configRepository,
        ProtocolManager(settingsInteractor), globalConfigProvider, AppContextHolder(context),
    )
    // The config repository is returned too, because tests observe getSavedConfig on it.
    return interactor to configRepository
}
