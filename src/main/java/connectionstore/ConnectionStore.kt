package connectionstore

import app.vpn.VpnEvent
import kotlinx.coroutines.flow.Flow

/** The stored VPN connection status, as seen by the connection repository. */
interface ConnectionStore {
    /** The stored status as VpnEvents, one each time it changes. */
    fun rawVpnStatus(): Flow<VpnEvent>
}
