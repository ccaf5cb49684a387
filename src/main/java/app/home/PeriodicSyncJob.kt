/*
 * Builds a change-IP event for the current domain by resolving its server location and connection
 * info and picking a refresh interval. It stores that interval in state, then sends the event.
 */
package app.home

import app.provider.AppUtils
import app.vpn.ChangeIpEvent

class PeriodicSyncJob(private val owner: HomeViewModel) {

    suspend operator fun invoke() {
        // Returns without sending anything when no domain is current; the !! throws if the state
        // holds no value.
        val connectedDomain = owner.state.value.value()!!.domain.current ?: return
        val serverLocation = AppUtils.toServerLocation(connectedDomain)
        val connectionInfo = owner.connectionInfoProvider.fetch()

        val isUserLoggedIn = owner.state.value.value()!!.domain.current?.isLoggedIn == true

        // The interval depends on whether the current domain belongs to a logged-in user.
        val intervalSeconds = when (isUserLoggedIn) {
            true -> owner.appConfig.loggedInIntervalSeconds
            false -> owner.appConfig.guestIntervalSeconds
        }

        owner.mapState { copy(delaySeconds = intervalSeconds) }
        owner.events.send(ChangeIpEvent(serverLocation, connectionInfo, intervalSeconds))
    }
}
