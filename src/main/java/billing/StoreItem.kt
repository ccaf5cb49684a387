package billing

/**
 * A plan the store sells: its product id, its title, the price of the whole period and per month
 * (in [currency], shown with [currencySymbol]) and how many months it lasts.
 */
data class StoreItem(
    val id: String,
    val title: String,
    val price: Double,
    val monthlyPrice: Double,
    val monthCount: Int,
    val currency: String,
    val currencySymbol: String,
)
