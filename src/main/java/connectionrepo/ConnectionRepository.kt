package connectionrepo

import app.vpn.VpnEvent
import connectionlogstore.ConnectionLogStore
import connectionstore.ConnectionStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge

/**
 * The VPN connection status of the library: the status stored in table_connection_status merged
 * with the statuses the tunnel services report live into [statusFlow] (see vpn.StatusLauncher),
 * and the stored connection statistics.
 */
class ConnectionRepository(
    private val store: ConnectionStore,
    val logStore: ConnectionLogStore,
) {
    /** Live statuses from the tunnel services; the buffer lets emit return without suspending. */
    val statusFlow = MutableSharedFlow<VpnEvent>(extraBufferCapacity = 64)

    /** Stored and live statuses, in the order they arrive. */
    val statusSource: ConnectionStore = object : ConnectionStore {
        override fun rawVpnStatus(): Flow<VpnEvent> = merge(store.rawVpnStatus(), statusFlow)
    }
}
