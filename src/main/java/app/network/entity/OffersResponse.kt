/*
 * Serializable offer; prices may be absent from the JSON, leaving null.
 */
package app.network.entity

import kotlinx.serialization.Serializable

@Serializable
internal data class OffersResponse(
    val id: String,
    val slug: String,
    val prices: ArrayList<OfferPriceResponse>? = null,
)
