/*
 * Describes a subscription offer, whose currency and price may be absent.
 */
package app.payment

data class SubscriptionData(
    val currency: String?,
    val period: Int,
    val price: Double?,
    val profitPrice: Double,
    val isRecurring: Boolean,
    val id: String,
    val titleType: String
)
