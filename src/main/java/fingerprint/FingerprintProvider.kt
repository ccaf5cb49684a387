package fingerprint

import app.vpn.Protocol
import kotlinx.coroutines.flow.first
import repository.SessionRepository

/**
 * The protocol the VPN library has selected (its vpn_protocol row), as the app's screens read it.
 * One instance for the process, registered in the VPN library's ServiceLocator.
 */
class FingerprintProvider(private val sessionRepository: SessionRepository) {

    /** The selected protocol; null while none is stored or the stored name is unknown. */
    suspend fun getFingerprint(): Protocol? {
        val entity = sessionRepository.getSession().first() ?: return null
        return Protocol.entries.firstOrNull { it.name == entity.selectedProtocol }
    }
}
