package settingsrepo

import app.protocol.VpnProtocolEntity
import app.vpn.Protocol
import globalconfig.GlobalConfigProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import repository.SessionRepository
import sessionusecase.SessionUseCase

/**
 * The VPN library's protocol settings: the selected protocol (vpn_protocol, row 1) and the order
 * in which protocols are tried, taken from the stored VPN config's enumeration rules.
 */
class SettingsRepository(
    private val settingsStore: SessionRepository,
    private val globalConfigProvider: GlobalConfigProvider,
    private val sessionUseCase: SessionUseCase,
) {

    fun saveProtocol(protocol: Protocol) {
        settingsStore.store(VpnProtocolEntity(1, protocol.name))
    }

    /**
     * The protocols to try, in order. Without stored config every protocol is tried in declaration
     * order; with enumeration off only the config's protocols are used. Otherwise the rule for the
     * current geolocation country (its premium or free tier) applies, else the default rule; an
     * empty rule falls back to all of the config's protocols.
     */
    fun protocolEnumeration(): Flow<List<Protocol>> =
        combine(sessionUseCase.getConfig(), globalConfigProvider.getGlobalConfig()) { config, globalConfig ->
            when {
                config == null -> Protocol.entries.toList()
                !config.isEnumerationAvailable -> config.allProtocols
                else -> {
                    val country = globalConfig?.geolocation?.isoCode
                    val geoRule = config.geolocationRules.firstOrNull {
                        country != null && it.geoCountryCode.equals(country, ignoreCase = true)
                    }
                    val rule = when {
                        geoRule == null -> config.defaultEnumerationRule
                        globalConfig?.isPremium == true -> geoRule.premium
                        else -> geoRule.free
                    }
                    rule.enumeration.ifEmpty { config.allProtocols }
                }
            }
        }
}
