package repository

import app.protocol.VpnProtocolEntity
import kotlinx.coroutines.flow.Flow

/**
 * Access to the VPN library database's vpn_protocol table: the selected protocol, held as the
 * row with id 1.
 */
interface SessionDao {
    /** The stored protocol choice (null while there is none); emits again after each write. */
    fun getSession(): Flow<VpnProtocolEntity?>

    /** Stores [settings], replacing a row with the same id; blocks until written. */
    fun store(settings: VpnProtocolEntity)
}
