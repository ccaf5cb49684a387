package com.brivofen.account

import android.app.Activity
import android.content.Intent
import app.auth.dao.TokenDao
import backend.setPremium
import com.brivofen.ProgramRun
import com.brivofen.R
import com.brivofen.VpnApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.strongswan.android.logic.CharonVpnService

/**
 * The menu from the program's start: Home's menu for a premium account (set paid on the stand-in by
 * the test) shows the active plan; its items do what they name: share sends the store link
 * through the chooser, contact opens the contact page, add more days writes to the support
 * e-mail; logout, with the VPN up, disconnects it, drops the token and the menu offers sign in again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MenuFromStartTest {
    private val program = ProgramRun()
    private val email = "menu.user@mail.example"

    @After
    fun stop() = program.stop()

    private fun text(id: Int) = program.context.getString(id)

    private fun waitForButton(text: String) =
        program.waitUntil(text) { program.node("id_home_connect_button")?.takeIf { text in program.textsOf(it) } }

    private fun storedToken(): String? = runBlocking { GlobalContext.get().get<TokenDao>().getToken(1)?.token }

    /** Installs an app whose activity handles [action] on [scheme] links, as a device has a browser and a mail app. */
    private fun installApp(pkg: String, action: String, scheme: String) {
        val packageManager = shadowOf(program.context.packageManager)
        val component = android.content.ComponentName(pkg, "$pkg.Main")
        packageManager.addActivityIfNotPresent(component)
        packageManager.addIntentFilterForActivity(component, android.content.IntentFilter(action).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme(scheme)
        })
    }

    /** The next activity of [action] that the program started (from the screen or the application). */
    private fun started(action: String): Intent = program.waitUntil("a started $action") {
        val application = shadowOf(program.context as android.app.Application)
        (generateSequence { shadowOf(program.activity.get()).nextStartedActivity } + generateSequence { application.nextStartedActivity })
            .firstOrNull { it.action == action }
    }

    @Test
    fun premiumMenuItemsShareContactMailAndLogoutDisconnectsFirst() {
        program.start().toHome()
        installApp("org.example.browser", Intent.ACTION_VIEW, "https")
        installApp("org.example.mail", Intent.ACTION_SENDTO, "mailto")

        // A new account, paid on the web (the stand-in), seen after the program starts again.
        program.clickText(text(R.string.str_menu))
        program.click("id_drawer_header_signin")
        program.typeIntoTagged("id_authorization_view_et_email", email)
        program.click("id_authorization_view_understand_signup_button")
        program.click("id_authorization_view_understand_button")
        program.waitFor("id_home_view_label_status")
        program.backend.setPremium(email, 30)
        program.restart()
        program.click("id_button_update_later")

        // Connected when the menu opens.
        program.answerStartedActivity(Activity.RESULT_OK)
        program.pickServer("Germany")
        program.vpnNetworkUp(true)
        program.runStartedServices(CharonVpnService::class.java)
        waitForButton("Disconnect")

        program.clickText(text(R.string.str_menu))
        program.waitFor("id_drawer_header_expire_more_days_button")
        assertTrue(program.texts().any { it.startsWith(text(R.string.plan)) && text(R.string.active__) in it })

        program.click("id_drawer_menu_item_share")
        val share = started(Intent.ACTION_CHOOSER)
        @Suppress("DEPRECATION")
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://play.google.com/store/apps/details?id=${program.context.packageName}", send.getStringExtra(Intent.EXTRA_TEXT))

        program.click("id_drawer_menu_item_contact")
        assertTrue(started(Intent.ACTION_VIEW).dataString!!.endsWith("/contact-us/"))

        program.click("id_drawer_header_expire_more_days_button")
        assertEquals("mailto:support@mail.example", started(Intent.ACTION_SENDTO).dataString)

        program.click("id_drawer_header_logout")
        program.click("id_logout_popup_primary_action")
        program.runStartedServices(CharonVpnService::class.java)
        program.vpnNetworkUp(false)
        program.waitFor("id_drawer_header_signin")
        program.waitUntil("the stand-in's token ended") { (program.backend.activeTokens() == 0).takeIf { it } }
        assertNull(storedToken())
        program.waitFor("id_drawer_header_go_premium")
        assertTrue(program.texts().none { text(R.string.active__) in it })
        program.click("id_drawer_header_back")
        waitForButton("Connect")
    }
}
