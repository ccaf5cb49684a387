package storage

import kotlinx.coroutines.flow.Flow
import vpnconfig.VpnConfigPersistent

/** The stored VPN config (protocols, enumeration and geolocation rules), as seen by the session repository. */
interface SessionStore {
    /** The stored config, or null while none is stored; emits again on every change. */
    fun observeConfig(): Flow<VpnConfigPersistent?>

    /** Stores [config] in place of the one stored before. */
    fun saveConfig(config: VpnConfigPersistent)
}
