/*
 * Sends a DisconnectAction through the owner's events channel when invoked.
 */
package app.home

import app.vpn.DisconnectAction

class InitialLoadJob(private val owner: HomeViewModel) {

    suspend operator fun invoke() {
        owner.events.send(DisconnectAction)
    }
}
