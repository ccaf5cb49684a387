package app.payment

/**
 * A store purchase as reported by the billing client: product, purchase token and purchase time
 * in milliseconds.
 */
data class PurchaseRecord(
    val productId: String,
    val purchaseToken: String,
    val purchaseTime: Long,
)
