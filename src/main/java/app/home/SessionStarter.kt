package app.home

import app.account.AccountFetcher
import kotlinx.coroutines.flow.first

/**
 * Starts the home screen's account session: when an account is signed in, it is fetched again
 * from the backend and stored, so the screen shows its current premium access. Fetch failures
 * reach the caller.
 */
class SessionStarter(private val accountFetcher: AccountFetcher) {

    suspend fun start() {
        if (accountFetcher.accountFlow().first() == null) return
        accountFetcher.refreshAccount()
    }
}
