/*
 * Holds a decoded access record; every field defaults to null, so missing JSON keys decode as null
 * instead of failing.
 */
package account.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.brivofen.feature.account.data.network.entity.AccessResponse")
data class AccessResponse(
    val id: Long? = null,
    val type: String? = null,
    @SerialName("days_left") val daysLeft: Int? = null,
    @SerialName("ends_at") val endsAt: String? = null,
)
