/*
 * Picks a protocol for a country by taking the first per-country override whose code matches, and
 * uses a fixed fallback choice when no override applies.
 */
package app.vpn

import app.http.ProtocolChoice
import java.util.AbstractList

class ProtocolResolver internal constructor(
    private val isAuto: Boolean,
    private val allProtocols: AbstractList<*>,
    private val fallbackProtocol: ProtocolChoice<Protocol>,
    private val protocolOverrides: List<ServerCountries>
) {
    fun findProtocol(countryCode: String?, primary: Boolean): Protocol {
        // Codes compare ignoring case, so "de" matches "DE"; a null countryCode matches only an
        // override whose code is also null. If the chosen primary or secondary entry, or its
        // protocol, is null, the fallback protocol is returned.
        return protocolOverrides.firstOrNull {
            it.geoCountryCode.equals(countryCode, true)
        }?.let {
            if (primary) it.primary else it.secondary
        }?.protocol ?: fallbackProtocol.protocol
    }
}
