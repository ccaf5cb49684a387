/*
 * Starts a purchase for the button carried by an OnPurchaseButtonClick. The FREE_APK flavor builds
 * an order page URL from the state's email and region code and opens it through a web view route.
 * Other flavors look the product up in the billing client's cached list, may create a server
 * order, and launch an HMS purchase intent whose outcome reaches PurchaseResultHandler.
 */
package app.purchase

import app.payment.PaymentUrlData
import app.payment.PaymentException
import app.provider.AppUtils
import app.viewmodel.main.PushCommand
import app.purchase2.HuaweiBillingClient
import app.purchase2.PurchaseResultHandler
import app.viewmodel.state.ConfigLoaded
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.brivofen.globalconfig.build.FlavorBuildType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale

internal suspend fun PaywallViewModel.purchaseFlow(r: ScreenBase) {
    when (configRepository.appConfig.flavorBuildType) {
        FlavorBuildType.FREE_APK -> {
            // State must already hold a value, because !! throws otherwise. A blank email stops
            // the flow before any URL is built.
            val email = stateFlow.value.value()!!.email.trim()
            if (email.isEmpty()) {
                launch(Dispatchers.IO) { onEmptyEmail() }
                return
            }
            val encodedEmail = URLEncoder.encode(email, StandardCharsets.UTF_8.toString())
            val plan = r as OnPurchaseButtonClick
            val isoCode = stateFlow.value.value()!!.isoCode

            // Maps the button id to the access period used in the URL. For example, "3" gives
            // 1_year, and any unknown id gives none.
            val periodPath = when (plan.buttonId) {
                "1" -> "1_month"
                "3" -> "1_year"
                "35" -> "3_years"
                else -> "none"
            }
            val domain = subscriptionRepository.remote.paymentApi.preferences.getDomain() ?: "main-site.example"
            // Regions "sa" and "ru" use their own order pages; the rest use the localized account site
            val orderUrlFormat = when {
                isoCode.lowercase(Locale.getDefault()) == "sa" -> "regional-site.example/order?email=%s&access=%s"
                isoCode.lowercase(Locale.getDefault()) == "ru" -> domain + "/order?email=%s&access=%s"
                else -> "https://account.service.example/%s/order?email=%s&access=%s"
            }
            val redirectUrl = when {
                isoCode.lowercase(Locale.getDefault()) == "sa" -> "regional-site.example/payment/success"
                isoCode.lowercase(Locale.getDefault()) == "ru" -> domain + "/payment/success"
                else -> "https://account.service.example/%s/payment/success"
            }
            // The sa and ru formats take two arguments, while the others take the supported locale
            // first. For example, isoCode RU, button 1 and domain d give
            // d/order?email=<encoded>&access=1_month.
            val orderUrl = when {
                isoCode.lowercase(Locale.getDefault()) == "sa" -> String.format(orderUrlFormat, encodedEmail, periodPath)
                isoCode.lowercase(Locale.getDefault()) == "ru" -> String.format(orderUrlFormat, encodedEmail, periodPath)
                else -> String.format(orderUrlFormat, AppUtils.getSupportedLocale(plan.locale), encodedEmail, periodPath)
            }
            val paymentUrl = PaymentUrlData(
                url = orderUrl,
                redirectUrl = redirectUrl
            )

            // Both URLs are encoded a second time so that their slashes and query characters stay
            // inside single route path segments.
            val encoded = URLEncoder.encode(paymentUrl.url, "UTF-8")
            val encodedRedirect = URLEncoder.encode(paymentUrl.redirectUrl, "UTF-8")

            navigate(PushCommand("web_view_route/${encoded}/${encodedRedirect}"))
            // After navigation, the same value is rewrapped as ConfigLoaded.
            state.update { ConfigLoaded(it.value()!!) }
        }
        else -> {
            setLoading()
            val productId = (r as OnPurchaseButtonClick).buttonId
            val billing = userRepository as HuaweiBillingClient
            // Products come only from the list cached by loadProducts. If that list is empty, the
            // lookup yields null.
            val product = billing.subscriptionList.firstOrNull { it.id == productId }
            if (product == null) {
                billing.events.tryEmit(PaymentException("required id not found"))
            }
            // A missing product reports a PaymentException on the billing events, then leaves
            // loading by rewrapping the state as ConfigLoaded.
            if (product == null) {
                state.update { ConfigLoaded(it.value()!!) }
                return
            }
            // Without a server order, the id stays an empty string.
            val orderId = if (shouldCreateOrder()) {
                subscriptionRepository.remote.createOrder(product.id, product.price).toString()
            } else {
                ""
            }
            // The order and subscription ids are stored in state before the purchase intent is
            // requested. The intent's success goes to handler kind 4 and its failure to kind 5.
            updateState { it.copy(orderId = orderId, subscriptionId = product.id) }

            val plan = r as OnPurchaseButtonClick
            billing.apply {
                Iap.getIapClient(context).createPurchaseIntent(PurchaseIntentReq().apply {
                    this.productId = plan.buttonId
                    priceType = 2
                }).addOnSuccessListener(PurchaseResultHandler(this, 4)).addOnFailureListener(PurchaseResultHandler(this, 5))
            }
        }
    }
}
