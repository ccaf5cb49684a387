package app.purchase2

import androidx.appcompat.app.AppCompatActivity
import app.billing.PaywallBillingClient
import app.payment.BasePaymentException
import app.payment.PaymentException
import app.payment.PurchaseRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The paywall's purchase through the store's billing client ends unpaid: the store is not served. */
@RunWith(RobolectricTestRunner::class)
class PaywallPurchaseEndsUnpaidTest {

    @Test
    fun purchaseFailsWithoutPaymentAndStopsLoading() = runBlocking {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val client: PaywallBillingClient = HuaweiBillingClient(activity)
        val huawei = client as HuaweiBillingClient
        val failures = mutableListOf<BasePaymentException>()
        val purchases = mutableListOf<PurchaseRecord>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { huawei.events.collect { failures += it } }
        scope.launch { client.purchasesFlow.collect { purchases += it } }

        client.purchase("subscription_month_1_v2", "en")
        scope.cancel()

        // Kind 5 of PurchaseResultHandler reports the failed purchase intent.
        assertEquals(1, failures.size)
        assertTrue(failures[0] is PaymentException)
        assertTrue(purchases.isEmpty())
        assertFalse(client.loadingState.first())
        // The products come from the store stand-in's table; none of them was bought.
        assertEquals(3, client.productsFlow.first().size)
    }
}
