/*
 * Serializable per-country rule that keeps separate protocol enumeration rules for premium and
 * free users, keyed by a country code string.
 */
package vpnconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.vpnlib.persistent.persistent.vpnconfig.GeolocationRulesPersistent")

data class GeolocationRulesPersistent(
   val geoCountryCode : String,
   val premium : EnumerationRulePersistent,
   val free : EnumerationRulePersistent)
