/*
 * Holds the data a purchase button tap sends to the paywall view model.
 */
package app.purchase

data class OnPurchaseButtonClick(
    val id: String,
    val locale: String
) : ScreenBase()
