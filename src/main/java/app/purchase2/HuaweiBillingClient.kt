package app.purchase2

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import app.payment.BasePaymentException
import app.payment.PurchaseRecord
import app.purchase.SubscriptionData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The Huawei (AppGallery IAP) billing client of the paywall. The paywall asks the store through
 * [activity]; the answers arrive through [PurchaseResultHandler], which fills this client's
 * products and emits purchases and failures on its flows.
 */
class HuaweiBillingClient(val activity: AppCompatActivity) {

    /** The store's subscription products, as last loaded. */
    val subscriptionList: MutableList<SubscriptionData> = mutableListOf()

    /** [subscriptionList] for the screen: every load publishes the whole list. */
    val subscriptions = MutableStateFlow<List<SubscriptionData>>(emptyList())

    /** Purchases the store's payment screen reported as paid. */
    val purchases = MutableSharedFlow<PurchaseRecord>(extraBufferCapacity = 1)

    /** The first owned (purchased) product found by an owned-purchases query. */
    val ownedPurchases = MutableSharedFlow<PurchaseRecord>(extraBufferCapacity = 1)

    /** Failures of a product lookup or a purchase. */
    val events = MutableSharedFlow<BasePaymentException>(extraBufferCapacity = 1)

    /**
     * Receives the result of the store's payment screen. It is registered with the activity's
     * result registry on first use.
     */
    val launcher: Lazy<ActivityResultLauncher<Intent>> = lazy {
        activity.activityResultRegistry.register(
            "huawei_iap_purchase",
            ActivityResultContracts.StartActivityForResult(),
            PurchaseResultHandler(this, 0),
        )
    }
}
