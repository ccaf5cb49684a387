package purchasestore

import app.account.AccountFetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningFold

/**
 * The premium access of the signed-in account as the home screen uses it: the account stored by
 * [accountFetcher] tells whether premium is active, and the backend's account is fetched again on
 * refresh or restore. Failures of a fetch (no network, a rejected token, ...) reach the caller.
 */
class PurchaseStore(private val accountFetcher: AccountFetcher) {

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
}
