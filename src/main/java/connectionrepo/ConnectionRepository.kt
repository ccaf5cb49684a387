package connectionrepo

import app.stats.VpnStatsEntity
import app.vpn.ConnectedEvent
import app.vpn.DisconnectedEvent
import app.vpn.VpnEvent
import connectionlogstore.ConnectionLogStore
import connectionstore.ConnectionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * The VPN connection status of the library: the status stored in table_connection_status merged
 * with the statuses the tunnel services report live into [statusFlow] (see vpn.StatusLauncher),
 * and the stored connection statistics, which the live statuses keep up to date.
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

    /** When the running connection was first reported connected; null while none runs. */
    private var connectedAt: Long? = null

    init {
        // Counts each connection once, on its first Connected status, and keeps the longest one,
        // measured when the Disconnected status that ends it arrives.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            statusFlow.collect { status ->
                val start = connectedAt
                if (status is ConnectedEvent && start == null) {
                    connectedAt = status.updatedAt
                    val stats = storedStats()
                    logStore.saveStats(stats.copy(connectionCount = stats.connectionCount + 1))
                } else if (status is DisconnectedEvent && start != null) {
                    connectedAt = null
                    val stats = storedStats()
                    logStore.saveStats(stats.copy(maxConnectDuration = maxOf(stats.maxConnectDuration, status.updatedAt - start)))
                }
            }
        }
    }

    private suspend fun storedStats(): VpnStatsEntity = logStore.observeStats().first() ?: VpnStatsEntity(1, 0, 0)
}
