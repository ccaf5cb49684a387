/*
 * Holds a payment page URL together with the URL to redirect to.
 */
package app.payment

data class PaymentUrlData(
    val url: String,
    val redirectUrl: String
)
