/*
 * Holds a decoded payment; its mutable fields stay null when the JSON omits their keys.
 */
package account.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.brivofen.feature.account.data.network.entity.PaymentResponse")
data class PaymentResponse(
    var id: Long? = null,
    @SerialName("gateway_key") var gatewayKey: String? = null,
)
