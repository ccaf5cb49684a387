/*
 * Protocol configuration without serialization: the full protocol list, a fallback enumeration
 * rule and per-country rules.
 */
package vpnconfig

import app.vpn.Protocol

data class VpnConfigPersistent(
    val id : Int,
    val isEnumerationAvailable : Boolean,
    val allProtocols : List<Protocol>,
    val defaultEnumerationRule : EnumerationRulePersistent,
    val geolocationRules : List<GeolocationRulesPersistent>
)
