package com.belsadex

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowVpnService
import org.strongswan.android.data.VpnProfile
import android.net.ConnectivityManager
import android.content.Intent
import com.belsadex.presentation.vpn.service.IKEv2Service
import com.belsadex.presentation.home.home.view.HomeFragment
import com.belsadex.presentation.rate.rate_chooser.view.RateChooserNegativeFragment
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetwork

/**
 * Home's connect from the older program's start, with the VPN permission already given (the
 * platform's prepare answers no dialog): Connect turns into Cancel while the program asks the API for
 * the selected server's configuration and hands the IKEv2 service its profile. Once the IKEv2 service
 * runs it and the VPN network is up, Disconnect stops it and Home shows Connect again; a profile handed
 * over keeps connecting when the old network's loss comes late. Home's rate
 * dialog answered No opens the reasons form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // one sandbox for the program's tests: its native library loads once a process
class BelsadexHomeConnectTest {
    private val program = BelsadexRun()

    @After
    fun stop() = program.stop()

    @Test
    fun connectShowsConnectingAndStartsTheIkev2ServiceForTheShownServer() {
        ShadowVpnService.setPrepareResult(null)
        program.start().toHome()
        program.waitForText("Germany")

        program.clickText("Connect")
        program.waitForText("Cancel")
        val started = program.waitUntil("the IKEv2 service started") {
            shadowOf(program.top.application).nextStartedService
        }
        assertEquals("com.belsadex.ACTION_CONNECT", started.action)
        @Suppress("DEPRECATION")
        val profile = started.getSerializableExtra("com.belsadex.EXTRA_PROFILE") as VpnProfile
        assertEquals("Germany", profile.name)
        assertEquals("de1.vpn.example", profile.gateway)
    }

    /**
     * Connects from Home and has the IKEv2 service run the profile it is handed; gives the connect
     * intent and the service.
     */
    private fun connectAndRunTheProfile(): Pair<Intent, ServiceController<IKEv2Service>> {
        ShadowVpnService.setPrepareResult(null)
        program.start().toHome()
        program.waitForText("Germany")
        program.clickText("Connect")
        val connect = program.waitUntil("the IKEv2 service started") { shadowOf(program.top.application).nextStartedService }
        return connect to Robolectric.buildService(IKEv2Service::class.java, connect).create().startCommand(0, 1)
    }

    @Test
    fun disconnectFromHomeStopsTheIkev2ServicesConnection() {
        // The IKEv2 service runs the profile; the platform's VPN network comes up
        val (_, service) = connectAndRunTheProfile()
        val application = shadowOf(program.top.application)
        val connectivity = program.context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(7)) }
        program.clickText("Disconnect")

        val disconnect = program.waitUntil("the disconnect sent") { application.nextStartedService }
        assertEquals("com.belsadex.ACTION_DISCONNECT", disconnect.action)
        service.withIntent(disconnect).startCommand(0, 2)
        program.waitForText("Connect")
    }

    @Test
    fun theOldNetworksLateLossKeepsTheHandedOverProfileConnecting() {
        val (connect, service) = connectAndRunTheProfile()
        val application = shadowOf(program.top.application)
        val connectivity = shadowOf(program.context.getSystemService(ConnectivityManager::class.java))
        val oldNetwork = ShadowNetwork.newInstance(7)
        connectivity.networkCallbacks.forEach { it.onAvailable(oldNetwork) }
        // A profile handed over while connected; the old network's loss is reported after it
        service.withIntent(connect).startCommand(0, 2)
        connectivity.networkCallbacks.forEach { it.onLost(oldNetwork) }

        val states = application.broadcastIntents.filter { it.action == "com.belsadex.STATE_CHANGED" }
        assertEquals(2, states.last().getIntExtra("com.belsadex.EXTRA_STATE", -1))
    }

    @Test
    fun theRateDialogsNoOpensTheReasonsForm() {
        program.start().toHome()
        // Nothing in the program asks Home for its rate dialog yet: the test does, as its presenter would
        program.waitForScreen(HomeFragment::class.java).showRateDialog()
        program.clickText(program.context.getString(R.string.rate_start_no))
        val form = program.waitForScreen(RateChooserNegativeFragment::class.java)
        assertNotNull(form.requireView().findViewById<android.view.View>(R.id.pbNetworkState))
    }
}
