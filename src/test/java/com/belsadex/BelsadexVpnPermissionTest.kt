package com.belsadex

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowVpnService
import protocol.ProtocolAdapter

/**
 * VPN-permission onboarding from the older program's start: Connect without the permission opens
 * the request screen; a refusal at once offers the system's VPN settings, a grant returns Home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BelsadexVpnPermissionTest {
    private val run = BelsadexRun()
    private val context get() = run.context

    @After
    fun stop() = run.stop()

    @Test
    fun aRefusalOffersTheVpnSettingsAndAGrantReturnsHome() {
        // The system has not allowed this app's VPN yet: it asks with its own dialog
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        run.start().toHome()
        run.clickText(context.getString(R.string.home_button_connect))
        run.waitForText(context.getString(R.string.request_vpn_title))

        run.clickText(context.getString(R.string.request_vpn_button))
        val ask = run.waitUntil("the system's VPN dialog") { shadowOf(run.main.get()).nextStartedActivityForResult }
        // Refused at once (as when another app's VPN is always on): the system's VPN settings are offered
        shadowOf(run.main.get()).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        run.clickText(context.getString(R.string.str_vpn_settings_go))
        assertEquals(Settings.ACTION_VPN_SETTINGS, shadowOf(run.main.get()).nextStartedActivity.action)
        assertFalse(run.preferences.getBoolean(ProtocolAdapter.KEY_VPN_PERMISSION_GRANTED, true))
        assertFalse(run.preferences.getBoolean("KEY_IS_CONFIG_SETUP", false))

        // Asked again and allowed: back to Home, the VPN set up
        run.clickText(context.getString(R.string.request_vpn_button))
        val again = run.waitUntil("the system's VPN dialog") { shadowOf(run.main.get()).nextStartedActivityForResult }
        ShadowVpnService.setPrepareResult(null)
        shadowOf(run.main.get()).receiveResult(again.intent, Activity.RESULT_OK, null)
        run.waitForText(context.getString(R.string.home_button_connect))
        assertTrue(run.preferences.getBoolean(ProtocolAdapter.KEY_VPN_PERMISSION_GRANTED, false))
        assertTrue(run.preferences.getBoolean("KEY_IS_CONFIG_SETUP", false))
    }
}
