package com.brivofen.purchase

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf
import app.account.AccountFetcher
import org.strongswan.android.logic.CharonVpnService
import com.brivofen.ProgramRun
import com.brivofen.VpnApplication
import globalconfig.GlobalConfigProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.storage.EntityRecord
import com.brivofen.persistent.VpnDatabase
import backend.setPremium
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The paywall from the program's start: Home's "Go premium" opens it with the store's offers
 * and their prices (the AppGallery stand-in's table); picking one starts the purchase through the
 * billing client, which ends unpaid with the paywall's message, and the user stays free; terms and
 * privacy open in the web view, the close arrow goes Home; the
 * menu's "Go premium" opens it too; the message's OK sends a purchase kept on the device for
 * verification; an account that the test sets paid on the stand-in turns the program premium.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaywallFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    private fun premium(): Boolean? = runBlocking {
        GlobalContext.get().get<GlobalConfigProvider>().getGlobalConfig().first()?.isPremium
    }

    private fun offers(): List<String> = program.nodes()
        .mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }
        .filter { it.startsWith("id_subscription_item_view_root_") }

    /** The paywall's message for a payment the store did not confirm shows; its OK closes it. */
    private fun unconfirmedPaymentIsShownAndClosed() {
        program.waitFor("id_alert_dialog_title")
        assertEquals(
            listOf("Payment not confirmed", "The store did not confirm the payment, so the subscription is not active."),
            listOf("id_alert_dialog_title", "id_alert_dialog_description").map { program.textsOf(program.node(it)!!).single() }
        )
        program.show("paywall-unpaid")
        program.click("id_alert_button_positive")
        program.waitUntil("the message closed") { (program.node("id_alert_dialog_title") == null).takeIf { it } }
    }

    /**
     * Home's status once the tunnel is [up] or down: the IKEv2 service the program started runs,
     * and the device's VPN network comes up or goes.
     */
    private fun tunnel(up: Boolean) {
        if (up) program.vpnNetworkUp(true)
        program.runStartedServices(CharonVpnService::class.java)
        if (!up) program.vpnNetworkUp(false)
        val status = if (up) "Critical protected" else "Title not protected"
        program.waitUntil(status) { program.node("id_home_view_label_status")?.let(program::textsOf)?.takeIf { it == listOf(status) } }
    }

    private fun findWebView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findWebView(g.getChildAt(it)) } }

    @Test
    fun paywallListsOffersAPurchaseEndsUnpaidAndATestMakesItPaid() {
        program.start().toHome()
        // Connected (Home asks for the VPN consent; the user allows it and picks a server), the
        // paywall stays open: its load waits for the VPN to disconnect before it returns Home.
        program.answerStartedActivity(Activity.RESULT_OK)
        program.pickServer("Germany")
        tunnel(up = true)
        program.waitFor("id_home_timer_text")
        program.clickText(program.context.getString(com.brivofen.R.string.go_premium__))
        program.waitUntil("the store's offers") { offers().takeIf { it.size == 3 } }
        program.show("paywall-offers")
        assertEquals(
            listOf("1_year", "6_months", "1_month").map { "id_subscription_item_view_root_$it" },
            offers()
        )
        // The price a month of each, and what is billed: 59.88 a year, 41.94 for six months, 9.99 for one.
        assertEquals(
            listOf("4.99 USD", "Billed 59.88 USD", "6.99 USD", "Billed 41.94 USD", "9.99 USD", "Billed 9.99 USD"),
            program.texts().filter { it.endsWith(" USD") }
        )

        // Picking the yearly offer asks the store for its purchase; the store answers unpaid and
        // the paywall says that the payment was not confirmed; its OK closes the message.
        program.tap("id_subscription_item_view_root_1_year")
        unconfirmedPaymentIsShownAndClosed()
        program.idle(500)
        assertNotEquals(true, premium())
        // With no purchase kept on the device, nothing is sent for verification.
        assertEquals(0, program.backend.orders.size + program.backend.postbacks.size)
        assertEquals(false, runBlocking { GlobalContext.get().get<AccountFetcher>().accountFlow().first()?.hasActivePremium() ?: false })

        // The terms and the privacy policy open in the web view; the system back returns to the
        // offers; the close arrow returns Home, where the user disconnects.
        for ((button, page) in listOf("id_subscription_item_view_terms_of_use" to "/terms/", "id_subscription_item_view_privacy_policy" to "/policy/")) {
            program.click(button)
            val webView = program.waitUntil("the web view") { findWebView(program.activity.get().window.decorView) }
            val url = program.waitUntil("a loaded page") { shadowOf(webView).lastLoadedUrl }
            assertTrue(url, url.endsWith(page))
            program.back()
            program.waitUntil("the offers again") { offers().takeIf { it.size == 3 } }
        }
        program.click("id_subscription_toolbar_back")
        program.waitFor("id_home_view_label_status")
        program.click("id_home_connect_button")
        tunnel(up = false)
        program.clickText(program.context.getString(com.brivofen.R.string.str_menu))
        program.click("id_drawer_header_go_premium")
        program.waitUntil("the store's offers") { offers().takeIf { it.size == 3 } }
        program.waitUntil("Home") { program.node("id_home_view_label_status") ?: null.also { program.back() } }

        // Only a test sets paid: the stand-in's account of a signed-up user turns premium, and
        // the paywall's load (it refreshes the account) turns the program premium.
        val email = "paid.user@mail.example"
        program.clickText(program.context.getString(com.brivofen.R.string.str_menu))
        program.click("id_drawer_header_signin")
        program.typeIntoTagged("id_authorization_view_et_email", email)
        program.click("id_authorization_view_understand_signup_button")
        program.click("id_authorization_view_understand_button")
        program.waitFor("id_home_view_label_status")
        assertNotEquals(true, premium())
        program.click("id_home_connect_button")
        tunnel(up = true)

        // A purchase kept on the device (its verification failed before; only test code stores
        // one) is sent again when the message's OK is pressed: an order on the backend, then its
        // verification, which the stand-in refuses, so the purchase stays kept.
        val dao = GlobalContext.get().get<VpnDatabase>().dao()
        runBlocking(Dispatchers.IO) {
            dao.saveRecord(EntityRecord("subscription_month_6_v2", "kept-user", "kept-token", "play", "USD", true, "0"))
        }
        program.clickText(program.context.getString(com.brivofen.R.string.go_premium__))
        program.tap(program.waitUntil("the store's offers") { offers().takeIf { it.size == 3 } }.first())
        unconfirmedPaymentIsShownAndClosed()
        val verification = program.waitUntil("the kept purchase's verification") {
            program.backend.postbacks.firstOrNull { it.path.endsWith("postback/play") }
        }
        val order = program.backend.orders.single()
        assertEquals("10", order.offerId)
        assertEquals(
            mapOf("user_id" to "kept-user", "order_id" to order.id.toString(), "product" to "subscription_month_6_v2", "token" to "kept-token"),
            (verification.body as JsonObject).filterKeys { it != "is_trial" }.mapValues { it.value.jsonPrimitive.content }
        )
        assertEquals(listOf("kept-token"), runBlocking(Dispatchers.IO) { dao.fetchRecords() }.map { it.token })
        program.waitUntil("Home") { program.node("id_home_view_label_status") ?: null.also { program.back() } }
        program.click("id_home_connect_button")
        tunnel(up = false)
        // The free countdown stops once it sees the tunnel down (it looks each second).
        program.waitUntil("the countdown stopped") { (program.node("id_home_timer_text") == null).takeIf { it } }

        program.backend.setPremium(email, 30)
        program.clickText(program.context.getString(com.brivofen.R.string.go_premium__))
        program.waitUntil("the program premium") { premium()?.takeIf { it } }
        assertEquals(true, runBlocking { GlobalContext.get().get<AccountFetcher>().accountFlow().first()?.hasActivePremium() })

        // The program shows the user as premium: connected, Home counts no free time down (a free
        // user's countdown showed above), and the menu shows the active plan, until when it is
        // valid, and no "Go premium". The paywall, its load done, returns Home by itself (a back
        // pressed as it does so races the navigation library's back handler, which then fails).
        program.waitFor("id_home_view_label_status")
        program.click("id_home_connect_button")
        tunnel(up = true)
        program.idle(500)
        assertEquals(null, program.node("id_home_timer_text"))
        program.clickText(program.context.getString(com.brivofen.R.string.str_menu))
        val validUntil = program.textsOf(program.waitFor("id_drawer_header_expire_time")).single()
        val validDate = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).parse(validUntil.substringAfterLast(' '))!!
        assertTrue(validUntil, TimeUnit.MILLISECONDS.toDays(validDate.time - System.currentTimeMillis()) in 28..30)
        assertTrue(program.textsOf(program.node("id_drawer_account_plan")!!).single().startsWith("Plan Active"))
        assertEquals(null, program.node("id_drawer_header_go_premium"))
    }
}
