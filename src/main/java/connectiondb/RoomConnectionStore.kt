package connectiondb

import app.vpn.VpnEvent
import com.vpnlib.persistent.VpnLibraryDatabase
import connectionstore.ConnectionStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import vpnstatus.VpnEventMapper

/**
 * [ConnectionStore] over table_connection_status of the VPN library database. A missing row
 * reads as a disconnected event.
 */
class RoomConnectionStore(database: VpnLibraryDatabase) : ConnectionStore {
    private val dao = ConnectionStatusDaoImpl(database)

    override fun rawVpnStatus(): Flow<VpnEvent> = dao.observeStatus().map { VpnEventMapper.createFrame(it) }
}
