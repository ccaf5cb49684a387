/*
 * One purchasable plan with its price, profit price, period, currency if known, recurring flag and
 * id. Its toString uses the label SubscriptionDataUiEntity.
 */
package app.purchase

data class SubscriptionData(
    val currency: String?,
    val period: Int,
    val price: Double,
    val profitPrice: Double,
    val isRecurring: Boolean,
    val id: String,
    val titleType: String
) {
    override fun toString(): String =
        "SubscriptionDataUiEntity(currency=$currency, period=$period, price=$price, profitPrice=$profitPrice, " +
            "isRecurring=$isRecurring, id=$id, titleType=$titleType)"
}
