package sessioninteractor

import kotlinx.coroutines.flow.Flow
import sessionrepo.SessionRepository
import vpnconfig.VpnConfigPersistent

/** Use-case layer over the stored VPN config. */
class SessionInteractor(private val repository: SessionRepository) {

    fun observeConfig(): Flow<VpnConfigPersistent?> = repository.observeConfig()
}
