package vpnconfig

import app.vpn.ProtocolType

data class VpnConfigPersistent(
    val id : Int,
    val isEnumerationAvailable : Boolean,
    val allProtocols : List<ProtocolType>,
    val defaultEnumerationRule : EnumerationRulePersistent,
    val geolocationRules : List<GeolocationRulesPersistent>
)
