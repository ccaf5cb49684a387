/*
 * Immutable snapshot of the checkout screen: the offers shown, the buyer's email and region code,
 * the order and subscription ids of a purchase in progress, and the build flavor that decides
 * which payment path is used.
 */
package app.purchase

import com.brivofen.globalconfig.build.FlavorBuildType
import kotlinx.collections.immutable.ImmutableList

data class CheckoutState(
    val data: String,
    val offers: ImmutableList<SubscriptionData>,
    val email: String,
    val isoCode: String,
    val orderId: String,
    val subscriptionId: String,
    val isRecurring: Boolean,
    val shouldShowVerificationFailureDialog: Boolean,
    val flavorBuildType: FlavorBuildType
) {
    /**
     * Prints every field, email included, under the label State.
     */
    override fun toString(): String =
        "State(data=$data, offers=$offers, email=$email, isoCode=$isoCode, orderId=$orderId, " +
            "subscriptionId=$subscriptionId, isRecurring=$isRecurring, " +
            "shouldShowVerificationFailureDialog=$shouldShowVerificationFailureDialog, " +
            "flavorBuildType=$flavorBuildType)"
}
