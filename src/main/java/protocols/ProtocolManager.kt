package protocols

import app.vpn.Protocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import settingsinteractor.SettingsInteractor

/**
 * Chooses the protocol of the VPN library's connections: keeps [switcher] on the order the
 * settings give and stores each protocol switched to as the selected one.
 */
class ProtocolManager(private val settingsInteractor: SettingsInteractor) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val switcher = ProtocolSwitcher()

    init {
        settingsInteractor.protocolEnumeration()
            .onEach { switcher.enumeration = it }
            .catch { it.printStackTrace() }
            .launchIn(scope)
    }

    fun setProtocol(protocol: Protocol) {
        switcher.current = protocol
        scope.launch { settingsInteractor.setProtocol(protocol) }
    }
}
