/*
 * Switches protocol: a null name sends event code 2, an unchanged protocol returns early, a
 * premium requirement sends code 3, otherwise applyProtocol runs on Dispatchers.IO.
 */
package app.home

import app.events.ProtocolEvent
import app.vpn.Protocol
import kotlinx.coroutines.Dispatchers

internal suspend fun HomeViewModel.connectToServer(protocol: String?) {
    if (protocol == null) {
        sendEvent(ProtocolEvent(protocol, 2))
        return
    }
    val current = repository.selectedProtocol()
    if (current == Protocol.parse(protocol)) {
        return
    }
    if (isPremiumRequired()) {
        sendEvent(ProtocolEvent(protocol, 3))
        return
    }
    runOn(Dispatchers.IO) {
        applyProtocol(protocol)
    }
}
