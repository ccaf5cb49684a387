package vpn

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.vpn.VpnGlobalConfigDaoImpl
import app.di5.RequestSigner
import app.vpn.AppPreset
import app.vpn.ConfigConnection
import app.vpn.ConnectAction
import app.vpn.FirstConnection
import app.vpn.Protocol
import app.vpn.Server
import app.vpn.VpnConnectionConfig
import appcontext.AppContextHolder
import billing.BillingClient
import com.vpnlib.persistent.VpnLibraryDatabase
import connectiondb.RoomConnectionLogStore
import connectiondb.RoomConnectionStore
import connectioninteractor.ConnectionInteractor
import connectionrepo.ConnectionRepository
import coroutines.TaskScope
import dev.dev7.lib.v2ray.services.V2rayVPNService
import dependencies.ServiceDependencies
import globalconfig.GlobalConfigProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import network.HttpClientProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.strongswan.android.data.VpnProfile
import org.strongswan.android.logic.CharonVpnService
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
import tunnel.V2RayHolder
import settingsinteractor.SettingsInteractor
import settingsrepo.SettingsRepository
import vpn.database.SettingsDatabaseBridge
import vpnconfig.VpnGlobalConfigPersistent

/**
 * Connecting with a config handed in from outside: the interactor saves the node as the current
 * one and the connect manager starts the IKEv2 service with the node's profile.
 */
@RunWith(RobolectricTestRunner::class)
class VpnConnectJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val database = Room.inMemoryDatabaseBuilder(context, VpnLibraryDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        database.close()
    }

    private fun node() = VpnConnectionConfig(
        nodeId = 42, ipAddress = "203.0.113.7", host = "nl1.example.net", scheme = null, sharedKey = null,
        ca = null, ovpnTcpPort = null, ovpnUdpPort = null, ssPort = null, proxyPort = null, city = "Amsterdam",
        accessUser = "user", accessKey = "key", expireSeconds = null, publicKey = null, privateKey = null,
        ovpnConfig = null, wireguardConfig = null, xrayConfig = null, isIke2Supt = 1, isXraySupt = 0,
        isUdpSupt = 0, isTcpSupt = 0, isUdpXorSupt = 0, isTcpXorSupt = 0,
    )

    private fun interactor(): Pair<VpnInteractor, ConfigRepository> {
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
        return interactor to configRepository
    }

    @Test
    fun connectStartsTheIkev2ServiceWithTheNodesProfile() = runBlocking {
        val (interactor, configRepository) = interactor()
        val server = Server("pool-nl", "NL", "Netherlands", 0.2, "free", true, false, 42)
        interactor.performAction(
            ConnectAction(false, server, Protocol.IKEV2, FirstConnection(arrayListOf(node())), 3_600_000L)
        )

        val saved = withTimeout(5_000) { configRepository.getSavedConfig().first { it != null } }
        assertEquals(42L, saved!!.nodeId)
        val started = shadowOf(context).nextStartedService
        assertNotNull(started)
        assertEquals(CharonVpnService::class.java.name, started.component!!.className)
        assertEquals("com.free.vpn.vpnlib.ACTION_CONNECT", started.action)
        @Suppress("DEPRECATION")
        val profile = started.getSerializableExtra("com.free.vpn.vpnlib.EXTRA_PROFILE") as VpnProfile
        assertEquals("nl1.example.net", profile.gateway)
        assertEquals("203.0.113.7", profile.serverIp)
        assertEquals("user", profile.username)
    }

    @Test
    fun connectWithAVlessLinkStartsTheV2rayServiceWithItsXrayConfig() = runBlocking {
        val (interactor, _) = interactor()
        val link = "vless://0f3c2a9e-1b2c-4d5e-8f90-a1b2c3d4e5f6@de1.example.net:443" +
            "?type=tcp&security=reality&pbk=PUBKEY&sni=www.example.com&fp=chrome&sid=ab12#Frankfurt"
        val server = Server("7", "", "Frankfurt", 0.0, "custom", false, false, 7)
        interactor.performAction(
            ConnectAction(false, server, Protocol.X_RAY, ConfigConnection(link, 7L), 0L)
        )

        val started = shadowOf(context).nextStartedService
        assertNotNull(started)
        assertEquals(V2rayVPNService::class.java.name, started.component!!.className)
        val xray = Json.parseToJsonElement(V2RayHolder.currentConfig.v2rayJsonConfig).jsonObject
        val proxy = xray.getValue("outbounds").jsonArray[0].jsonObject
        val vnext = proxy.getValue("settings").jsonObject.getValue("vnext").jsonArray[0].jsonObject
        assertEquals("de1.example.net", vnext.getValue("address").jsonPrimitive.content)
        val stream = proxy.getValue("streamSettings").jsonObject
        assertEquals("tcp", stream.getValue("network").jsonPrimitive.content)
        assertEquals("PUBKEY", stream.getValue("realitySettings").jsonObject.getValue("publicKey").jsonPrimitive.content)
    }
}
