/*
 * Publishes the list of subscription plans, with the source chosen by build flavor. FREE_APK reads
 * plans from the remote subscription service. Other flavors use the HMS in-app purchase client,
 * and those results arrive later through PurchaseResultHandler listeners, not from this call.
 */
package app.purchase

import app.purchase2.HuaweiBillingClient
import app.purchase2.PurchaseResultHandler
import app.util2.AppUtils
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.ProductInfoReq
import com.brivofen.globalconfig.build.FlavorBuildType

internal suspend fun PaywallViewModel.loadProducts() {
    when (configRepository.appConfig.flavorBuildType) {
        FlavorBuildType.FREE_APK -> {
            subscriptionRepository.remote.getSubscriptions().let { slots ->
                emitPlans(AppUtils.toPlans(slots))
            }
        }
        else -> {
            (userRepository as HuaweiBillingClient).apply {
                if (subscriptionList.isNotEmpty()) {
                    // Products were already fetched; publish the cached list again
                    subscriptions.value = subscriptionList
                } else {
                    // Requests product info for these three ids. Success goes to handler kind 1
                    // and failure to kind 2, so nothing is published until a listener runs.
                    listOf("subscription_month_1_v2", "subscription_month_6_v2", "subscription_year_1_v2").let { skus ->
                        Iap.getIapClient(context).obtainProductInfo(ProductInfoReq().apply {
                            priceType = 2
                            productIds = skus
                        }).addOnSuccessListener(PurchaseResultHandler(this, 1)).addOnFailureListener(PurchaseResultHandler(this, 2))
                    }
                }
            }
        }
    }
}
