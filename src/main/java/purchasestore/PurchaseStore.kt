package purchasestore

import app.account.AccountFetcher
import app.billing.BillingRepository
import app.network.client.ApiClient
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningFold

/**
 * The premium access of the signed-in account as the home screen uses it: the account stored by
 * [accountFetcher] tells whether premium is active, and the backend's account is fetched again on
 * refresh or restore. A promo code is redeemed on the backend through [apiClient]. Failures of a
 * request (no network, a rejected token or code, ...) reach the caller.
 */
class PurchaseStore(
    private val accountFetcher: AccountFetcher,
    private val apiClient: ApiClient,
    /** The backend's orders and purchase verification, and the purchases kept on the device. */
    val service: BillingRepository,
) {

    /**
     * Emits once each time the stored account's premium ends (active before, not active now,
     * also when the account is removed). Nothing is emitted for the first stored value.
     */
    fun expiredFlow(): Flow<Unit> =
        accountFetcher.accountFlow()
            .map { it?.hasActivePremium() == true }
            .distinctUntilChanged()
            .runningFold(null as Pair<Boolean?, Boolean>?) { last, premium -> Pair(last?.second, premium) }
            .filter { it != null && it.first == true && !it.second }
            .map { }

    /** Fetches the account again and stores it, so a change of its premium access is seen. */
    suspend fun refresh() {
        accountFetcher.refreshAccount()
    }

    /**
     * Restores the purchases: they belong to the account on the backend, so the account is fetched
     * again and stored with the premium access it has there.
     */
    suspend fun restore() {
        accountFetcher.refreshAccount()
    }

    /**
     * Redeems a promo code for the signed-in account: the trimmed code is posted to the backend's
     * "promo-codes" endpoint with the stored token, then the account is fetched again so the premium
     * access the code grants is seen. A blank code sends nothing.
     */
    suspend fun applyPromoCode(code: String) {
        val promoCode = code.trim()
        if (promoCode.isEmpty()) return
        val token: String? = apiClient.tokenStore.getToken()?.token
        apiClient.httpClient.post {
            url("promo-codes")
            if (token != null) header("Authorization", "Bearer " + token)
            contentType(ContentType.Application.Json)
            setBody(mapOf("code" to promoCode))
        }
        accountFetcher.refreshAccount()
    }
}
