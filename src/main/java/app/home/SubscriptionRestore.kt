/*
 * Restores a purchase for a user who is not logged in, but only while the purchase is still within
 * its term, by launching a coroutine on the IO dispatcher. The term comes from the product ID. A
 * stored no-auth premium token chooses between a product query with that token and a premium-items
 * check for the subscription. Each decision is logged to Crashlytics.
 */
package app.home

import app.helpers.CommonUtils
import app.payment.PurchaseRecord
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers

class SubscriptionRestore(private val owner: HomeViewModel, private val subscription: PurchaseRecord) {

    suspend operator fun invoke() {
        CommonUtils.recordCrashlyticsLog("HomeViewModer: subscription -> $subscription")

        CommonUtils.recordCrashlyticsLog("HomeViewModer: is user logged in -> ${owner.state.value.value()!!.isLoggedIn}")

        if (!owner.state.value.value()!!.isLoggedIn) {
            val productId = subscription.productId
            val purchaseDate = Date(subscription.purchaseTime)

            // Maps the three known product IDs to a term in days; any other ID gives 0, which
            // isSubscriptionActive treats as inactive.
            fun getDaysFromProductId(productId: String): Int {
                return when (productId) {
                    "subscription_week_1_v2" -> 7
                    "subscription_month_1_v2" -> 30
                    "subscription_year_1_v2" -> 365
                    else -> 0
                }
            }

            fun isSubscriptionActive(): Boolean {
                val daysToAdd = getDaysFromProductId(productId)
                if (daysToAdd == 0) return false

                // Example: a weekly product bought at time T expires at T plus 7 calendar days;
                // Date reads purchaseTime as epoch milliseconds.
                val calendar = Calendar.getInstance().apply {
                    time = purchaseDate
                    add(Calendar.DAY_OF_YEAR, daysToAdd)
                }

                val expirationDate = calendar.time
                CommonUtils.recordCrashlyticsLog("HomeViewModer: isSubscriptionActive -> ${Date().before(expirationDate)}")
                return Date().before(expirationDate)
            }

            if (isSubscriptionActive()) {

                // A null stored value becomes an empty string, so a missing token and an empty
                // token both take the free-user branch.
                val noAuthToken = owner.authPrefs.sharedPreferences.getString("AuthRepositoryImpl.KEY_PREMIUM_NO_AUTH_TOKEN", "") ?: ""

                if (noAuthToken.isNotEmpty()) {

                    CommonUtils.recordCrashlyticsLog("HomeViewModer: token for impersonal user IS NOT empty -> restore subscription for impersonal user")
                    owner.launch(Dispatchers.IO, ProductQueryCoroutine(owner, noAuthToken))
                } else {
                    CommonUtils.recordCrashlyticsLog("HomeViewModer: token for impersonal user IS empty -> check subscription for free user as impersonal user")
                    owner.launch(Dispatchers.IO, PremiumItemsCoroutine(owner, subscription))
                }
            }
        }
    }
}
