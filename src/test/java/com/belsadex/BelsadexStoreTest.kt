package com.belsadex

import android.app.Activity
import android.webkit.WebView
import com.belsadex.presentation.webview.view.WebViewActivity
import java.net.HttpURLConnection
import java.net.URL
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

/**
 * The store from the older program's start: its plans from the API's offers; a signed-in user's
 * plan is paid on the web shop (its page for the program's package) in the in-app web view, and leaving it unpaid buys nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BelsadexStoreTest {
    private val run = BelsadexRun()
    private val context get() = run.context

    @After
    fun stop() = run.stop()

    @Test
    fun aPlanIsPaidOnTheWebShopAndLeavingItUnpaidBuysNothing() {
        val email = "buyer@example.com"
        val register = URL("${run.backend.baseUrl}register?email=$email").openConnection() as HttpURLConnection
        register.requestMethod = "POST"
        assertEquals(200, register.responseCode)
        run.start().toHome()

        run.clickAction(context.getString(R.string.home_button_get_premium))
        run.clickText(context.getString(R.string.premium_features_proceed))
        val year = context.resources.getQuantityString(R.plurals.store_plan_years, 1, 1)
        run.waitForText(context.resources.getQuantityString(R.plurals.store_plan_months, 1, 1))
        run.waitForText(context.resources.getQuantityString(R.plurals.store_plan_months, 6, 6))
        run.waitForText("$59.88")

        // Anonymous: the plan asks to sign in first
        run.clickText(year)
        run.signIn(email)

        // Signed in: the plan opens the web shop's order page for this account
        run.clickText(year)
        val checkout = run.follow(WebViewActivity::class.java)
        val page = shadowOf(checkout.get().findViewById<WebView>(R.id.webview_content)).lastLoadedUrl
        assertTrue(page, page.startsWith("https://shop-main.example/com.belsadex/order?") && page.contains("email=$email"))

        // Back without paying: the web view closes and the store finds the account still unpaid
        checkout.get().onBackPressed()
        assertTrue(checkout.get().isFinishing)
        run.backToMain()
        shadowOf(run.main.get()).receiveResult(checkout.intent, Activity.RESULT_CANCELED, null)
        run.idle(500)
        assertFalse(run.texts().contains(context.getString(R.string.subscribed_title)))
        assertEquals(0, run.backend.account(email)!!.premiumDays)
        assertTrue(run.backend.orders.isEmpty())
        run.waitForText(year)
    }
}
