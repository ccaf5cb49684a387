/*
 * Reads the first settings snapshot and, if it is not null, passes its auto-connect flag to the
 * owner's delayed status refresh.
 */
package app.home

import kotlinx.coroutines.flow.first

class PendingPurchaseSync(private val owner: HomeViewModel) {

    suspend operator fun invoke() {
        val settings = owner.settingsStore.dataSource.observe().first()
        if (settings != null) {
            val shouldAutoConnect = settings.shouldAutoconnect

            owner.delayedStatusRefresh(shouldAutoConnect)
        }
    }
}
