/*
 * Holds one order decoded from JSON by kotlinx.serialization, with snake_case keys mapped onto
 * camelCase properties through @SerialName.
 */
package app.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is required, so a payload without any other key still decodes, leaving that property
 * null or, for status, zero.
 */
@Serializable
@SerialName("com.brivofen.network.client.entity.OrderResponse")
data class OrderResponse(
    val id:                 Long,
    @SerialName("requested_amount")   val requestedAmount:   Double? = null,
    @SerialName("requested_currency") val requestedCurrency: String? = null,
    @SerialName("converted_amount")   val convertedAmount:   Double? = null,
    @SerialName("converted_currency") val convertedCurrency: String? = null,
    @SerialName("payment_type") val paymentType: String? = null,
    @SerialName("plan_name")    val planName:    String? = null,
    val status:             Int    = 0,
    @SerialName("created_at")         val createdAt:          String? = null,
)
