/*
 * Two connect paths through the library built by vpnLibrary. An IKEv2 action with a one-node
 * FirstConnection must save node 42 as the current config and start CharonVpnService with a
 * profile built from that node. An X_RAY action with a vless link must start V2rayVPNService, with
 * V2RayHolder holding an Xray JSON whose outbound takes its address, network and public key from
 * the link.
 */
package vpn

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.vpn.ConfigConnection
import app.vpn.ConnectAction
import app.vpn.FirstConnection
import app.vpn.Protocol
import app.vpn.Server
import app.vpn.VpnConnectionConfig
import com.vpnlib.persistent.VpnLibraryDatabase
import dev.dev7.lib.v2ray.services.V2rayVPNService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.strongswan.android.data.VpnProfile
import org.strongswan.android.logic.CharonVpnService
import repository.ConfigRepository
import tunnel.V2RayHolder

/**
 * Connecting with a config handed in from outside: the interactor saves the node as the current
 * one and the connect manager starts the IKEv2 service with the node's profile.
 */
@RunWith(RobolectricTestRunner::class)
class VpnConnectJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Main-thread queries are allowed because the tests run their calls on the test thread under
     * runBlocking.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, VpnLibraryDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        database.close()
    }

    /**
     * Only isIke2Supt is 1 here, so IKEv2 is the node's one supported protocol. Its host, IP
     * address and accessUser are the values the profile assertions check.
     */
    private fun node() = VpnConnectionConfig(
        nodeId = 42, ipAddress = "203.0.113.7", host = "nl1.example.net", scheme = null, sharedKey = null,
        ca = null, ovpnTcpPort = null, ovpnUdpPort = null, ssPort = null, proxyPort = null, city = "Amsterdam",
        accessUser = "user", accessKey = "key", expireSeconds = null, publicKey = null, privateKey = null,
        ovpnConfig = null, wireguardConfig = null, xrayConfig = null, isIke2Supt = 1, isXraySupt = 0,
        isUdpSupt = 0, isTcpSupt = 0, isUdpXorSupt = 0, isTcpXorSupt = 0,
    )

    /**
     * Each call builds a new library over this test's database.
     */
    private fun interactor(): Pair<VpnInteractor, ConfigRepository> = vpnLibrary(context, database)

    @Test
    fun connectStartsTheIkev2ServiceWithTheNodesProfile() = runBlocking {
        val (interactor, configRepository) = interactor()
        // The server's last argument, 42, equals the node's nodeId.
        val server = Server("pool-nl", "NL", "Netherlands", 0.2, "free", true, false, 42)
        interactor.performAction(
            ConnectAction(false, server, Protocol.IKEV2, FirstConnection(arrayListOf(node())), 3_600_000L)
        )

        // The saved config appears asynchronously, so the test waits for the first non-null value.
        val saved = withTimeout(5_000) { configRepository.getSavedConfig().first { it != null } }
        assertEquals(42L, saved!!.nodeId)
        // nextStartedService returns the earliest recorded startService intent, or null when none
        // was started.
        val started = shadowOf(context).nextStartedService
        assertNotNull(started)
        assertEquals(CharonVpnService::class.java.name, started.component!!.className)
        assertEquals("com.free.vpn.vpnlib.ACTION_CONNECT", started.action)
        // getSerializableExtra(String) is deprecated from API 33, hence the suppression.
        @Suppress("DEPRECATION")
        val profile = started.getSerializableExtra("com.free.vpn.vpnlib.EXTRA_PROFILE") as VpnProfile
        // The gateway is the node's host name, while serverIp is its IP address.
        assertEquals("nl1.example.net", profile.gateway)
        assertEquals("203.0.113.7", profile.serverIp)
        assertEquals("user", profile.username)
    }

    @Test
    fun connectWithAVlessLinkStartsTheV2rayServiceWithItsXrayConfig() = runBlocking {
        val (interactor, _) = interactor()
        // The link holds the host de1.example.net and port 443, type=tcp, security=reality,
        // pbk=PUBKEY and the fragment Frankfurt.
        val link = "vless://0f3c2a9e-1b2c-4d5e-8f90-a1b2c3d4e5f6@de1.example.net:443" +
            "?type=tcp&security=reality&pbk=PUBKEY&sni=www.example.com&fp=chrome&sid=ab12#Frankfurt"
        // The id 7 matches the 7L passed with the link.
        val server = Server("7", "", "Frankfurt", 0.0, "custom", false, false, 7)
        interactor.performAction(
            ConnectAction(false, server, Protocol.X_RAY, ConfigConnection(link, 7L), 0L)
        )

        // The intent is read right after performAction returns, so the test relies on the start
        // happening within that call.
        val started = shadowOf(context).nextStartedService
        assertNotNull(started)
        assertEquals(V2rayVPNService::class.java.name, started.component!!.className)
        // V2RayHolder keeps the config globally, so it is read without a reference to the
        // interactor.
        val xray = Json.parseToJsonElement(V2RayHolder.currentConfig.v2rayJsonConfig).jsonObject
        // The first outbound is the proxy built from the link.
        val proxy = xray.getValue("outbounds").jsonArray[0].jsonObject
        val vnext = proxy.getValue("settings").jsonObject.getValue("vnext").jsonArray[0].jsonObject
        assertEquals("de1.example.net", vnext.getValue("address").jsonPrimitive.content)
        val stream = proxy.getValue("streamSettings").jsonObject
        assertEquals("tcp", stream.getValue("network").jsonPrimitive.content)
        // The link's pbk value ends up as realitySettings.publicKey.
        assertEquals("PUBKEY", stream.getValue("realitySettings").jsonObject.getValue("publicKey").jsonPrimitive.content)
    }
}
