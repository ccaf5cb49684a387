/*
 * Turns the results of Huawei in-app purchase calls into values on the shared HuaweiBillingClient:
 * purchase records, owned purchases, subscription offers and error events. One instance serves
 * both as the activity result callback for the purchase screen and as the success and failure
 * listener of an IAP task. The constructor's type picks how a task result is read: 1 for product
 * info, 3 for owned purchases, and any other value for a purchase intent. Results leave only
 * through the manager's flows, state and list, so callers observe those rather than return values.
 */
package app.purchase2

import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.payment.PaymentException
import app.payment.PurchaseRecord
import app.purchase.SubscriptionData
import app.payment.SubscriptionFailure
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import com.huawei.hms.iap.entity.ProductInfoResult
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import android.content.IntentSender

/**
 * type must match the task this handler listens to, because onSuccess casts the result to the
 * class that type picks, and a mismatch throws ClassCastException.
 */
class PurchaseResultHandler(
    private val manager: HuaweiBillingClient,
    private val type: Int,
): ActivityResultCallback<ActivityResult>, OnSuccessListener<Any>, OnFailureListener {

    /**
     * Reads the intent returned by the purchase screen. Code 0 emits a signed PurchaseRecord,
     * 60000 and 60051 only show a toast, and every other code becomes a PaymentException event.
     */
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        // Without an intent there is nothing to parse, so an event is emitted and parsing is
        // skipped.
        if (data == null) {
            manager.events.tryEmit(PaymentException("result intent is null"))
            return
        }
        val client = Iap.getIapClient(manager.activity)
        val purchaseResultInfo = client.parsePurchaseResultInfoFromIntent(result.data)
        when (purchaseResultInfo.returnCode) {
            0 -> {
                val inAppPurchaseData = purchaseResultInfo.inAppPurchaseData
                val inAppPurchaseDataSignature = purchaseResultInfo.inAppDataSignature
                val data = InAppPurchaseData(inAppPurchaseData)
                // The raw JSON and its signature are passed on unchanged; only the purchase time
                // is read from the parsed copy.
                val rec = PurchaseRecord(inAppPurchaseData, inAppPurchaseDataSignature, data.purchaseTime)
                manager.purchases.tryEmit(rec)
            }

            60000,
            60051 -> {
                // A toast will be shown.
                if (purchaseResultInfo.returnCode == 60051) {
                    Toast.makeText(
                        manager.activity,
                        "ORDER PRODUCT OWNED",
                        Toast.LENGTH_LONG
                    ).show()
                }
                if (purchaseResultInfo.returnCode == 60000) {
                    Toast.makeText(
                        manager.activity,
                        "ORDER PRODUCT CANCEL",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            -1,
            1 -> {// Pop-up message for another failure
                val errorVal = purchaseResultInfo.returnCode
                manager.events.tryEmit(PaymentException("failed with error code = $errorVal"))
            }

            else -> {
                val errorVal = purchaseResultInfo.returnCode
                manager.events.tryEmit(PaymentException("failed with error code = $errorVal"))
            }
        }

    }

    /**
     * Type 2 reports a subscription query failure that includes the exception text; every other
     * type reports the same generic client error.
     */
    override fun onFailure(ex: Exception) {
        when (type) {
            2 -> {
                manager.events.tryEmit(SubscriptionFailure("cannot obtain subscriptions - $ex"))
            }

            else -> {
                manager.events.tryEmit(PaymentException("cannot resolve iap client"))
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (type) {
            1 -> {
                // Each product becomes a SubscriptionData holding both the full price and a
                // per-month price. For example, microsPrice 60_000_000 for subscription_month_6_v2
                // gives 60.0, which is kept as monthPrice, then priceVal 10.0, numMonth 6 and text
                // 6_months. Unknown ids count as one month.
                val res = result as ProductInfoResult
                val products0 = res.productInfoList
                val products = products0.map { info ->
                    var priceVal = info.microsPrice / 1_000_000.0
                    val currency = info.currency
                    val identifier = info.productId
                    val numMonth = when (identifier) {
                        "subscription_month_6_v2" -> {
                            6
                        }
                        "subscription_year_1_v2" -> {
                            12
                        }
                        else -> {
                            1
                        }
                    }
                    val monthPrice = priceVal
                    if (identifier.startsWith("subscription_month_6_v2")) {
                        priceVal /= 6
                    } else if (identifier.startsWith("subscription_year_1_v2")) {
                        priceVal /= 12
                    }
                    val text = when (identifier) {
                        "subscription_month_6_v2" -> "6_months"
                        "subscription_year_1_v2" -> "1_year"
                        else -> "1_month"
                    }
                    SubscriptionData(currency, numMonth, monthPrice, priceVal, true, identifier, text)
                }
                // The shared list is cleared before it is refilled, so a repeated query replaces
                // the old entries rather than adding to them. The observable value is set
                // afterwards, so observers see the updated list.
                manager.subscriptionList.clear()
                manager.subscriptionList.addAll(products)
                manager.subscriptions.value = products
            }

            3 -> {
                val res = result as OwnedPurchasesResult
                // Process data returned upon a successful query.
                val inAppPurchaseDataList = res.inAppPurchaseDataList
                val rawPurchases = inAppPurchaseDataList.map {
                    InAppPurchaseData(it)
                }
                // Only the first purchase with purchaseState 0 is reported. If there is none, a
                // record with an empty id and token and the current time is still emitted, so
                // listeners must check the id.
                val data = rawPurchases.firstOrNull {
                    it.purchaseState == 0
                }
                val id = data?.productId ?: ""
                val token = data?.purchaseToken ?: ""
                val time = data?.purchaseTime ?: System.currentTimeMillis()
                val rec = PurchaseRecord(
                    productId = id,
                    purchaseToken = token,
                    purchaseTime = time
                )
                manager.ownedPurchases.tryEmit(rec)
            }

            else -> {
                val res = result as PurchaseIntentResult
                val status = res.status
                // Without a resolution nothing is launched and no event is emitted; a failed
                // launch becomes a PaymentException.
                if (status.hasResolution()) {
                    try {
                        // 66666 is the request code for the purchase resolution.
                        status.startResolutionForResult(
                            manager.activity,
                            66666
                        )
                        manager.launcher.value.toString()
                    } catch (exp: IntentSender.SendIntentException) {
                        manager.events.tryEmit(PaymentException("cannot send purchase intent"))
                    }
                }
            }
        }
    }
}
