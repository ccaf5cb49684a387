package com.vpnlib.feature.vpn.timer

import app.vpn.ConnectedEvent
import app.vpn.VpnEvent
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The connection timer of the VPN library: the seconds since the tunnel came up, ticking once a
 * second while the status stays Connected, and 0 while it is not.
 */
object VpnTimer {

    @OptIn(ExperimentalCoroutinesApi::class)
    fun elapsedSeconds(statusFlow: Flow<VpnEvent>): Flow<Long> =
        statusFlow
            .map { it is ConnectedEvent }
            .distinctUntilChanged()
            .flatMapLatest { connected ->
                if (!connected) {
                    flowOf(0L)
                } else {
                    flow {
                        val startedAt = System.currentTimeMillis()
                        while (true) {
                            emit((System.currentTimeMillis() - startedAt) / 1000L)
                            delay(1000L)
                        }
                    }
                }
            }
}
