package app.flow2

import app.vpn.AuthFailedEvent
import app.vpn.ChangeServerDisconnectedEvent
import app.vpn.ConnectedEvent
import app.vpn.ConnectedState
import app.vpn.ConnectingEvent
import app.vpn.ConnectingState
import app.vpn.DisconnectedEvent
import app.vpn.DisconnectedState
import app.vpn.DisconnectingEvent
import app.vpn.DisconnectingState
import app.vpn.ServerChangeDisconnected
import app.vpn.VpnEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Bridge collector of [ConfiguredFlow]; [mode] selects what is done with each value before it
 * reaches [downstream]. Mode 1 turns the VPN engine's status events into the app's connection
 * states (the published connection flow); mode 15 drops nulls; the other modes pass each value on
 * unchanged.
 */
class FlowEmitter(
    val downstream: FlowCollector<Any?>,
    val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            1 -> downstream.emit(toConnectionState(value as VpnEvent))
            // Index 4 of ConfiguredFlow: the stored settings chain of FlowFactory drops nulls here
            // (filterNotNull, as in SettingsLocationRepository.syncSelectedLocation).
            15 -> if (value != null) downstream.emit(value)
            else -> downstream.emit(value)
        }
    }

    /** An auth failure ends the connection, so it reads as disconnected. */
    private fun toConnectionState(event: VpnEvent): Any = when (event) {
        is ConnectedEvent -> ConnectedState(event.connectionId, event.updatedAt)
        is ConnectingEvent -> ConnectingState(event.connectionId, event.updatedAt)
        is DisconnectingEvent -> DisconnectingState(event.connectionId, event.updatedAt)
        is ChangeServerDisconnectedEvent -> ServerChangeDisconnected(event.updatedAt)
        is DisconnectedEvent, is AuthFailedEvent -> DisconnectedState(event.connectionId, event.updatedAt)
        else -> DisconnectedState(event.connectionId, event.updatedAt)
    }
}
