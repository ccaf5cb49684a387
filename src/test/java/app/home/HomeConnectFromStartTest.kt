package app.home

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import com.brivofen.ProgramRun
import com.brivofen.VpnApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import de.blinkt.openvpn.core.OpenVPNService
import org.strongswan.android.logic.CharonVpnService

/**
 * Home from the program's start, on the IKEv2 stand-in: the VPN consent is given as the
 * platform gives it, a server picked in the servers list opened from Home connects (change_server),
 * Disconnect ends the connection, Connect connects again to the kept server, and another server
 * picked while connected takes the connection over; a protocol changed in Settings while connected
 * is offered on Home and moves the connection to its tunnel.
 */
@RunWith(RobolectricTestRunner::class)
// The program loads its native library once per process: the start tests share one sandbox.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = VpnApplication::class, qualifiers = "w411dp-h914dp")
class HomeConnectFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    /** Waits for the status label's [status] and the connect button's [button] text. */
    private fun waitForState(status: String, button: String) = program.waitUntil("$status, $button") {
        val shown = program.node("id_home_view_label_status")?.let(program::textsOf).orEmpty() +
            program.node("id_home_connect_button")?.let(program::textsOf).orEmpty()
        shown.takeIf { it == listOf(status, button) }
    }

    /** The IKEv2 service the program starts runs, and the device's VPN network comes up or goes. */
    private fun tunnel(up: Boolean) {
        if (up) program.vpnNetworkUp(true)
        program.runStartedServices(CharonVpnService::class.java)
        if (!up) program.vpnNetworkUp(false)
    }

    @Test
    fun pickedServerConnectsDisconnectsConnectsAgainAndChanges() {
        program.start().toHome()
        // Home asks for the VPN consent; the user allows it.
        program.answerStartedActivity(Activity.RESULT_OK)
        waitForState("Title not protected", "Connect")
        assertEquals(listOf("Fastest country"), program.textsOf(program.waitFor("id_home_selected_server")))

        program.pickServer("Germany")
        tunnel(up = true)
        waitForState("Critical protected", "Disconnect")
        assertEquals(listOf("Germany"), program.textsOf(program.node("id_home_selected_server")!!))
        val configRequests = program.backend.requests.filter { it.startsWith("GET /vpn/connection-config") }
        assertEquals(1, configRequests.size)

        program.click("id_home_connect_button")
        tunnel(up = false)
        waitForState("Title not protected", "Connect")

        program.click("id_home_connect_button")
        tunnel(up = true)
        waitForState("Critical protected", "Disconnect")
        assertEquals(listOf("Germany"), program.textsOf(program.node("id_home_selected_server")!!))
        assertEquals(2, program.backend.requests.count { it.startsWith("GET /vpn/connection-config") })

        // Another server while connected: the tunnel goes down and comes up on the new pick.
        program.pickServer("Netherlands")
        program.runStartedServices(CharonVpnService::class.java)
        program.runStartedServices(CharonVpnService::class.java)
        waitForState("Critical protected", "Disconnect")
        assertEquals(listOf("Netherlands"), program.textsOf(program.node("id_home_selected_server")!!))
        assertEquals(3, program.backend.requests.count { it.startsWith("GET /vpn/connection-config") })

        // Another protocol picked in Settings while connected: Settings asks, Home offers it to the
        // connection, and the connection moves to the OpenVPN tunnel.
        program.clickText("Protocol")
        program.click("id_settings_view_protocol_view")
        program.waitForLaidOutText("OPEN_VPN_UDP")
        program.clickText("OPEN_VPN_UDP")
        program.click("id_select_protocol_yes_button")
        program.waitUntil("OPEN_VPN_UDP stored") { program.node("id_settings_view_protocol_view")?.takeIf { "OPEN_VPN_UDP" in program.textsOf(it) } }
        program.click("id_settings_view_toolbar_view_back")
        program.click("id_select_protocol_yes_button")
        program.runStartedServices(CharonVpnService::class.java)
        val started = shadowOf(program.context as Application)
        program.waitUntil("the OpenVPN tunnel up") {
            if (started.allStartedServices.any { it.component?.className == OpenVPNService::class.java.name }) {
                program.runStartedServices(OpenVPNService::class.java)
            }
            program.node("id_home_connect_button")?.takeIf { "Disconnect" in program.textsOf(it) }
        }
        waitForState("Critical protected", "Disconnect")
        assertEquals(listOf("Netherlands"), program.textsOf(program.node("id_home_selected_server")!!))
        assertEquals(4, program.backend.requests.count { it.startsWith("GET /vpn/connection-config") })
        val running = program.context.getSystemService(ActivityManager::class.java)!!.getRunningServices(10)
        assertEquals(listOf(OpenVPNService::class.java.name), running.map { it.service.className })
    }
}
