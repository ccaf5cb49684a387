/*
 * Settles the VPN status one second after a disconnected event arrives. When the event names a
 * protocol, the manager is asked to stop that protocol. If nothing was stopped, the stored status
 * is overwritten only when it still belongs to that protocol. When the event has no protocol, the
 * code first forces a disconnect of any live service. If no service is live, it replays the
 * pending connect call, or else restores the event itself as the status.
 */
package vpn

import app.vpn.DisconnectedEvent
import kotlinx.coroutines.delay

class DisconnectVerifier(
    private val manager: VpnConnectManager,
) {
    suspend fun verify(status: DisconnectedEvent) {
        // Every check below runs one second after the event, not at the moment it arrived.
        delay(1000)

        val protocol = status.protocol
        VpnConnectManager.logFramed(
            "Disconnect Verification",
            LogLevel.IMPORTANT,
            "Protocol = $protocol",
            "Should start new connection = ${manager.reconnectPending}",
            "Job = ${manager.serviceHandle}"
        )
        // lastStatus is the manager's mutable state holder, so the writes through .value below
        // replace the manager's current status.
        val lastStatus = manager.connectionState

        //фиксируем отключение от конкретного протокола
        if (protocol != null) {
            VpnConnectManager.logFramed(
                "⚠️ Received status to disconnect by protocol",
                LogLevel.INFO,
                "Protocol: $protocol",
                "Last status: ${lastStatus.value}"
            )

            // A true result is logged as a successful disconnect, and false falls through to the
            // check on the last status.
            val disconnected = manager.disconnectByProtocol(protocol)

            if (disconnected) {
                VpnConnectManager.logFramed(
                    "✅ Disconnected successfully",
                    LogLevel.INFO,
                    "Protocol: $protocol",
                )
            } else {
                // The stored status still names this protocol, so it is replaced with a fresh
                // DisconnectedEvent for it even though nothing was stopped. For example, with the
                // last status on protocol X, an event for X ends here, while an event for Y leaves
                // the status unchanged.
                if (lastStatus.value.protocol == protocol) {
                    VpnConnectManager.logFramed(
                        "⚠️ Protocol was already disconnected, but force update status",
                        LogLevel.INFO,
                        "Forcing status to Disconnected(null)",
                        "Protocol: $protocol",
                        "Last status: ${lastStatus.value}"
                    )
                    VpnConnectManager.log("#status = Disconnected(null) (force)")
                    lastStatus.value = DisconnectedEvent(protocol)
                } else {
                    VpnConnectManager.logFramed(
                        "❌ Nothing to disconnect",
                        LogLevel.INFO,
                        "Service was not running",
                        "Don't update status",
                        "Protocol: $protocol",
                        "Last status: ${lastStatus.value}"
                    )
                }
            }
        }
        // Если протокол не указан — дополнительная проверка
        else {
            when {
                // Branch order matters: while any service is alive, it is stopped and the pending
                // connect is not started in this pass.
                manager.isAnyServiceRunning() -> {
                    VpnConnectManager.log("Some service is still alive, forcing disconnect...")
                    manager.disconnectVpn2()
                }

                //поднимаем следующее соединение из отложенных
                manager.reconnectPending && manager.pendingConnect != null -> {
                    VpnConnectManager.log("No services alive. Starting new connection after previous disconnect...")
                    manager.pendingConnect?.let {
                        VpnConnectManager.log("#connectVpn.start (auto reconnect)")
                        manager.connect(
                            config = it.config,
                            server = it.server,
                            excludedApps = it.excludeBrivoFenList,
                            protocol = it.protocol,
                            appName = it.appName,
                            v2RayCheckConnectionUrl = it.v2RayCheckConnectionUrl,
                            v2RayCheckConnectionUrlDup = it.v2RayCheckConnectionUrlDup,
                            timeToFinishByDefault = it.timeToDisconnectDefault,
                            isPremium = it.isPremium,
                            actionVisibility = it.actionVisibility
                        )
                    }

                }

                //все ок, статус последней службы откатывает обратно
                else -> {
                    VpnConnectManager.log("No service alive. Restoring previous status: ${status::class.simpleName}")
                    VpnConnectManager.log("#status = ${status::class.simpleName} (restore)")
                    // Restores the received event, whose protocol is null on this path, as the
                    // current status.
                    lastStatus.value = status
                }
            }
        }
    }
}
