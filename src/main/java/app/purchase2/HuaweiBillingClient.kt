package app.purchase2

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import app.billing.PaywallBillingClient
import app.payment.BasePaymentException
import app.payment.PurchaseRecord
import app.purchase.SubscriptionData
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.PurchaseIntentReq
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * The Huawei (AppGallery IAP) billing client of the paywall. The paywall asks the store through
 * [activity]; the answers arrive through [PurchaseResultHandler], which fills this client's
 * products and emits purchases and failures on its flows.
 */
class HuaweiBillingClient(val activity: AppCompatActivity) : PaywallBillingClient {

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

    /** True from the start of a purchase until the store answers the purchase intent. */
    private val purchaseRunning = MutableStateFlow(false)

    /**
     * The paywall's products: on the first collection the store is asked for the subscription
     * products (price type 2) that [SKUS] names, as LoadProducts asks for them;
     * [PurchaseResultHandler] kind 1 fills [subscriptionList] and kind 2 reports a failure.
     */
    override val productsFlow: Flow<ImmutableList<SubscriptionData>> =
        subscriptions.onStart {
            if (subscriptionList.isEmpty()) {
                Iap.getIapClient(activity).obtainProductInfo(ProductInfoReq().apply {
                    priceType = 2
                    productIds = SKUS
                }).addOnSuccessListener(PurchaseResultHandler(this@HuaweiBillingClient, 1))
                    .addOnFailureListener(PurchaseResultHandler(this@HuaweiBillingClient, 2))
            }
        }.map { it.toImmutableList() }

    override val purchasesFlow: Flow<PurchaseRecord> = purchases

    override val errorsFlow: Flow<BasePaymentException> = events

    override val loadingState: Flow<Boolean> = purchaseRunning

    /**
     * Asks the store for the purchase intent of [productId] (a subscription, price type 2);
     * [PurchaseResultHandler] kind 4 opens the store's payment screen and kind 5 reports a
     * failure. The store's payment screen shows its own language, so [locale] is not sent.
     */
    override suspend fun purchase(productId: String, locale: String) {
        purchaseRunning.value = true
        Iap.getIapClient(activity).createPurchaseIntent(PurchaseIntentReq().apply {
            this.productId = productId
            priceType = 2
        }).addOnSuccessListener(PurchaseResultHandler(this, 4))
            .addOnFailureListener(PurchaseResultHandler(this, 5))
            .addOnSuccessListener { purchaseRunning.value = false }
            .addOnFailureListener { purchaseRunning.value = false }
    }

    private companion object {
        /** The store's subscription products the paywall offers (the SKU ids of LoadProducts). */
        val SKUS = listOf("subscription_month_1_v2", "subscription_month_6_v2", "subscription_year_1_v2")
    }
}
