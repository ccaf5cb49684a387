/*
 * Decodes the top-level account payload, nesting the access, subscription and payment records; any
 * absent section, including the payment list, becomes null.
 */
package account.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.brivofen.feature.account.data.network.entity.AccountResponse")
data class AccountResponse(
    val id: Long? = null,
    val email: String? = null,
    val access: AccessResponse? = null,
    val subscription: SubscriptionResponse? = null,
    val payments: List<PaymentResponse>? = null,
)
