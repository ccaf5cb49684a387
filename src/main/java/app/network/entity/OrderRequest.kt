/*
 * Serializable order body whose offer ID, currency and recurrence fields are sent under snake_case
 * keys.
 */
package app.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class OrderRequest(
    @SerialName("offer_id") val offerId: String,
    val gateway: String,
    @SerialName("currency_code") val currency: String,
    @SerialName("is_recurring") val recurring: Boolean,
) {
    /**
     * Shorthand that fixes gateway to "play" and currency to "USD".
     */
    constructor(offerId: String, recurring: Boolean) : this(offerId, "play", "USD", recurring)
}
