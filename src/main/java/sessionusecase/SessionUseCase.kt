package sessionusecase

import kotlinx.coroutines.flow.Flow
import sessioninteractor.SessionInteractor
import vpnconfig.VpnConfigPersistent

/** The stored VPN config as the settings layer reads it. */
class SessionUseCase(private val interactor: SessionInteractor) {

    fun getConfig(): Flow<VpnConfigPersistent?> = interactor.observeConfig()
}
