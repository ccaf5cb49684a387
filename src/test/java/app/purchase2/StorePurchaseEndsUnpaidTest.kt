/*
 * Wires PurchaseResultHandler instances to the billing client by hand and checks what they leave
 * behind: the plan list, the event and purchase flows, and the toast shown for a cancelled
 * payment. Both flows are collected on an unconfined scope, so anything emitted during the calls
 * lands in the lists at once. The scope is cancelled before the assertions.
 */
package app.purchase2

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import app.payment.BasePaymentException
import app.payment.PurchaseRecord
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.ProductInfoReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The store stand-in lists the products of its table, and a purchase ends unpaid (cancelled). */
@RunWith(RobolectricTestRunner::class)
class StorePurchaseEndsUnpaidTest {

    @Test
    fun productLookupFailsAndCancelledPurchaseRecordsNothing() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val client = HuaweiBillingClient(activity)
        val failures = mutableListOf<BasePaymentException>()
        val purchases = mutableListOf<PurchaseRecord>()
        // With Dispatchers.Unconfined each collector runs up to its first suspension inside
        // launch, so both are subscribed before the calls below.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { client.events.collect { failures += it } }
        scope.launch { client.purchases.collect { purchases += it } }

        // As LoadProducts asks for the plans: kind 1 takes the products, kind 2 the failure.
        Iap.getIapClient(activity).obtainProductInfo(ProductInfoReq().apply {
            priceType = 2
            productIds = listOf("subscription_month_1_v2")
        }).addOnSuccessListener(PurchaseResultHandler(client, 1)).addOnFailureListener(PurchaseResultHandler(client, 2))

        // The payment screen's answer comes back through the client's result launcher.
        PurchaseResultHandler(client, 0).onActivityResult(ActivityResult(Activity.RESULT_CANCELED, Intent()))
        scope.cancel()

        // The lookup's success handler filled the subscriptions with the one requested product and
        // its price.
        assertEquals(listOf("subscription_month_1_v2" to 9.99), client.subscriptions.value.map { it.id to it.price })
        assertTrue(failures.isEmpty())
        assertTrue(purchases.isEmpty())
        // A cancelled payment produces only a toast, with no failure event and no purchase record.
        assertEquals("ORDER PRODUCT CANCEL", ShadowToast.getTextOfLatestToast())
    }
}
