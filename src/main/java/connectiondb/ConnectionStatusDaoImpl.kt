package connectiondb

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import app.vpn.Protocol
import kotlinx.coroutines.flow.Flow
import vpnstatus.FrameSpec

/**
 * Room-backed read access to table_connection_status, in the form Room 2.7 generates.
 */
public class ConnectionStatusDaoImpl(
    __db: RoomDatabase,
) {
    private val __db: RoomDatabase

    init {
        this.__db = __db
    }

    /** The stored status row; emits again after any write to table_connection_status. */
    @Suppress("UNCHECKED_CAST")
    public fun observeStatus(): Flow<FrameSpec?> =
        createFlow(__db, false, arrayOf("table_connection_status"), ConnectionStatusQuery()) as Flow<FrameSpec?>

    public companion object {
        /**
         * Matching is exact and case-sensitive on the enum names the protocol column stores;
         * any other value throws IllegalArgumentException.
         */
        @JvmStatic
        public fun parseProtocol(value: String): Protocol = when (value) {
            "IKEV2" -> Protocol.IKEV2
            "OPEN_VPN_TCP" -> Protocol.OPEN_VPN_TCP
            "OPEN_VPN_UDP" -> Protocol.OPEN_VPN_UDP
            "PLANET_X_TCP" -> Protocol.PLANET_X_TCP
            "PLANET_X_UDP" -> Protocol.PLANET_X_UDP
            "X_RAY" -> Protocol.X_RAY
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }
    }
}
