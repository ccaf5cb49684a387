/*
 * Holds one subscription record decoded from JSON, mapping snake_case keys onto properties and
 * nesting an offer.
 */
package account.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so missing keys still decode; offer uses its property name as
 * key.
 */
@Serializable
@SerialName("com.brivofen.feature.account.data.network.entity.SubscriptionResponse")
data class SubscriptionResponse(
    @SerialName("id")
    var id: Long? = null,
    @SerialName("order_id")
    var orderId: String? = null,
    @SerialName("gateway_key")
    var gatewayKey: String? = null,
    @SerialName("pay_date")
    var payDate: String? = null,
    @SerialName("is_canceled")
    var isCanceled: Boolean? = null,
    var offer: OfferResponse? = null,
)
