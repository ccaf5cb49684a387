package com.vpnlib.feature.protocol

import app.vpn.Protocol
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import repository.SessionRepository
import settingsrepo.SettingsRepository

/**
 * The selected VPN protocol as the VPN library stores it (the vpn_protocol row), and the protocols
 * it may try, in the order its settings give.
 */
class ProtocolRepository(
    private val sessionRepository: SessionRepository,
    private val settingsRepository: SettingsRepository,
) {

    /** The stored protocol; null while none is stored or the stored name is unknown. */
    fun protocolFlow(): Flow<Protocol?> =
        sessionRepository.getSession().map { entity ->
            entity?.let { Protocol.entries.firstOrNull { it.name == entity.selectedProtocol } }
        }

    /** The stored protocol, else the first one the library would try. */
    suspend fun getProtocol(): Protocol =
        protocolFlow().first() ?: getProtocols().firstOrNull() ?: Protocol.entries.first()

    suspend fun getProtocols(): List<Protocol> = settingsRepository.protocolEnumeration().first()
}
