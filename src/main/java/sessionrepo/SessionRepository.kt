package sessionrepo

import kotlinx.coroutines.flow.Flow
import storage.SessionStore
import vpnconfig.VpnConfigPersistent

/** The VPN library's stored VPN config (protocols, enumeration and geolocation rules). */
class SessionRepository(private val store: SessionStore) {

    fun observeConfig(): Flow<VpnConfigPersistent?> = store.observeConfig()
}
