/*
 * Holds the arguments of an earlier VPN connect call so it can be replayed; DisconnectVerifier
 * reads these fields from manager.pendingConnect and passes each one to manager.connect.
 */
package vpn

import app.vpn.Protocol
import app.vpn.Server
import app.vpn.VpnConnectionConfig

internal data class CachedParams(
    val config: VpnConnectionConfig,
    val server: Server,
    val excludeBrivoFenList: HashSet<String>?,
    val protocol: Protocol,
    val appName: String,
    val v2RayCheckConnectionUrl: String,
    val v2RayCheckConnectionUrlDup: String,
    val timeToDisconnectDefault: Long,
    val isPremium: Boolean,
    val actionVisibility: Int,
)
