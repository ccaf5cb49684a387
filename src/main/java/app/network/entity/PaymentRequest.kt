/*
 * A serialized request body, in which kotlinx.serialization writes userId, orderId and isTrial
 * under snake_case keys, and product and token under their own names.
 */
package app.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ── Request bodies ──────────────────────────────────────────────────────────

@Serializable
@SerialName("com.brivofen.network.client.entity.PaymentRequest")
data class PaymentRequest(
    @SerialName("user_id")  val userId:   String,
    @SerialName("order_id") val orderId:  String,
    @SerialName("is_trial") val isTrial:  String,
    val product: String,
    val token:   String,
) {
    /**
     * Callers that leave out the trial flag get isTrial set to the string "0".
     */
    constructor(userId: String, orderId: String, product: String, token: String)
            : this(userId, orderId, "0", product, token)
}
