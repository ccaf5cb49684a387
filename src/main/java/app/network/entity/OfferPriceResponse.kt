/*
 * Serializable price entry of an offer; each snake_case JSON key is mapped through @SerialName,
 * with currency_code read into the property currency.
 */
package app.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class OfferPriceResponse(
    @SerialName("final_month_cost") val finalMonthCost: Double,
    @SerialName("original_month_cost") val originalMonthCost: Double,
    @SerialName("economy_percent") val economyPercent: Double,
    @SerialName("original_raw_cost") val originalRawCost: Double,
    @SerialName("final_cost") val finalCost: Double,
    @SerialName("currency_code") val currency: String,
)
