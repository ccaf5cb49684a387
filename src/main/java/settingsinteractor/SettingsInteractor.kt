/*
 * Passes protocol settings through to SettingsRepository: setProtocol stores the selected
 * protocol, and protocolEnumeration exposes the repository's flow of protocols to try, in order,
 * with the fallbacks decided there.
 */
package settingsinteractor

import app.vpn.Protocol
import globalconfig.GlobalConfigProvider
import kotlinx.coroutines.flow.Flow
import sessionusecase.SessionUseCase
import settingsrepo.SettingsRepository

/** Use-case layer over the protocol settings of the VPN library. */
class SettingsInteractor(
    private val settingsRepository: SettingsRepository,
    private val globalConfigProvider: GlobalConfigProvider,
    private val sessionUseCase: SessionUseCase,
) {

    fun setProtocol(protocol: Protocol) {
        settingsRepository.saveProtocol(protocol)
    }

    fun protocolEnumeration(): Flow<List<Protocol>> = settingsRepository.protocolEnumeration()
}
