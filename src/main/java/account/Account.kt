/*
 * Holds account data and reports whether a premium subscription is still running right now.
 */
package account

import java.util.Date

data class Account(
    val id: Int,
    val backendId: Long,
    val email: String,
    val daysLeft: Int?,
    val type: String?,
    val endsAt: Long?,
    val subscriptionOfferAccessMonth: Int?,
    val subscriptionGatewayKey: String?

) {
    fun hasActivePremium(): Boolean {
        if (email.isNotEmpty() && daysLeft != null && endsAt != null) {
            if (type == "premium") {

                // endsAt is read as epoch milliseconds, so an end time equal to or before now
                // yields false; daysLeft only has to be non-null.
                val millisDiff = endsAt - Date().time
                if (millisDiff > 0) return true

            }
        }
        return false
    }
}
