package repository

import app.protocol.VpnProtocolEntity
import kotlinx.coroutines.flow.Flow

/**
 * The selected VPN protocol as stored in the VPN library database; vpn.database.SettingsDatabaseBridge
 * backs it with the library's [SessionDao].
 */
interface SessionRepository {
    /** The stored protocol choice (null while there is none); emits again after each change. */
    fun getSession(): Flow<VpnProtocolEntity?>

    /** Stores [settings]; blocks until written. */
    fun store(settings: VpnProtocolEntity)
}
