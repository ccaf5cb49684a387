package app.billing

import app.payment.BasePaymentException
import app.payment.PurchaseRecord
import app.purchase.SubscriptionData
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow

/**
 * The store billing the paywall works with (the Huawei client in the store flavors): the store's
 * subscription products, the purchases its payment screen reports as paid, whether a store
 * request is running, and the start of a purchase.
 */
interface PaywallBillingClient {

    /** The store's subscription products; emits the whole list on every load. */
    val productsFlow: Flow<ImmutableList<SubscriptionData>>

    /** Purchases the store reported as paid. */
    val purchasesFlow: Flow<PurchaseRecord>

    /** Failures of a product lookup or a purchase, as the store reports them. */
    val errorsFlow: Flow<BasePaymentException>

    /** True while a request to the store is running. */
    val loadingState: Flow<Boolean>

    /** Opens the store's payment screen for the product [productId] in [locale]. */
    suspend fun purchase(productId: String, locale: String)
}
