package com.brivofen.purchase

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.account.AccountFetcher
import com.brivofen.ProgramRun
import com.brivofen.VpnApplication
import globalconfig.GlobalConfigProvider
import kotlinx.coroutines.flow.first
import backend.setPremium
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The paywall (R19) from the program's start: Home's "Go premium" opens it with the store's offers
 * and their prices (the AppGallery stand-in's table); picking one starts the purchase through the
 * billing client, which ends unpaid, and the user stays free; the menu's "Go premium" opens it too;
 * an account that the test sets paid on the stand-in turns the program premium.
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

    @Test
    fun paywallListsOffersAPurchaseEndsUnpaidAndATestMakesItPaid() {
        program.start().toHome()
        program.clickText(program.context.getString(com.brivofen.R.string.go_premium__))
        program.waitUntil("the store's offers") { offers().takeIf { it.size == 3 } }
        program.show("paywall-offers")
        assertEquals(
            listOf("1_year", "6_months", "1_month").map { "id_subscription_item_view_root_$it" },
            offers()
        )
        // The price a month of each: 59.88 a year, 41.94 for six months, 9.99 for one.
        assertEquals(listOf("4.99 USD", "6.99 USD", "9.99 USD"), program.texts().filter { it.endsWith(" USD") })

        // Picking the monthly offer asks the store for its purchase; the store answers unpaid.
        program.tap("id_subscription_item_view_root_1_month")
        program.idle(500)
        assertNotEquals(true, premium())
        assertEquals(false, runBlocking { GlobalContext.get().get<AccountFetcher>().accountFlow().first()?.hasActivePremium() ?: false })

        // Back on Home (the paywall's load returns there once it has refreshed the account).
        program.waitUntil("Home") { program.node("id_home_view_label_status") ?: null.also { program.back() } }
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

        program.backend.setPremium(email, 30)
        program.clickText(program.context.getString(com.brivofen.R.string.go_premium__))
        program.waitUntil("the program premium") { premium()?.takeIf { it } }
        assertEquals(true, runBlocking { GlobalContext.get().get<AccountFetcher>().accountFlow().first()?.hasActivePremium() })
    }
}
