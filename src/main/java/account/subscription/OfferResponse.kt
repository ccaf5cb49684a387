/*
 * Holds a decoded offer; its mutable fields default to null when the JSON omits them.
 */
package account.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.brivofen.feature.account.data.network.entity.OfferResponse")
data class OfferResponse(
    var id: Long? = null,
    @SerialName("access_months") var accessMonths: Int? = null,
)
