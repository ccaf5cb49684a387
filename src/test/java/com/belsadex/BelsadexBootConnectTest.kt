package com.belsadex

import android.content.Intent
import com.belsadex.presentation.settings.view.SettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.strongswan.android.data.VpnProfile

/**
 * Boot auto-connect from the older program's start: the user picks a server and turns on
 * Autoconnect in settings; when the device boots, the program asks the API for the last used
 * server's IKEv2 configuration and starts its IKEv2 service with that profile. With "Recommended"
 * chosen in settings, the next boot connects to the server the API's list marks nearest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BelsadexBootConnectTest {
    private val program = BelsadexRun()

    @After
    fun stop() = program.stop()

    /** The device boots: the profile the program hands its started IKEv2 service. */
    private fun boot(): VpnProfile {
        program.context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(program.context.packageName))
        val started = program.waitUntil("the IKEv2 service started") {
            shadowOf(program.top.application).nextStartedService
        }
        assertEquals("com.belsadex.ACTION_CONNECT", started.action)
        assertEquals("com.belsadex.presentation.vpn.service.IKEv2Service", started.component?.className)
        @Suppress("DEPRECATION")
        return started.getSerializableExtra("com.belsadex.EXTRA_PROFILE") as VpnProfile
    }

    @Test
    fun bootWithAutoconnectStartsTheIkev2ServiceWithTheLastUsedOrTheRecommendedServersProfile() {
        program.start().toHome()
        program.clickText("Germany")
        program.clickText("Netherlands")
        program.waitForText(program.context.getString(R.string.home_button_connect))
        program.clickDrawerItem("Menu item settings")
        program.waitForScreen(SettingsFragment::class.java)
        program.clickText("Autoconnect")

        val lastUsed = boot()
        assertEquals("nl1.vpn.example", lastUsed.gateway)
        assertEquals("nl", lastUsed.countryCode)
        assertTrue(program.backend.requests.any { it.startsWith("GET /fZZSpt5FFJSsBhv9FwR0/aE8S487E9cJ") })

        program.clickText(program.context.getString(R.string.recommended))
        val recommended = boot()
        assertEquals("de1.vpn.example", recommended.gateway)
        assertEquals("de", recommended.countryCode)
    }
}
