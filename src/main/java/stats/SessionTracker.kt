package stats

import connectionlogstore.ConnectionLogStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * How many VPN sessions the user has had, as the VPN library counts them in its connection
 * statistics (vpn_stats.connection_count). The interstitial rules read it.
 */
class SessionTracker(private val store: ConnectionLogStore) {

    /** The number of connections made so far; 0 while no statistics are stored. */
    fun pastSessions(): Flow<Int> =
        store.observeStats().map { stats -> stats?.connectionCount?.toInt() ?: 0 }
}
