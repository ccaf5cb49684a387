/*
 * Serializable rule pairing an ordered protocol list with a default protocol name.
 */
package vpnconfig

import app.vpn.Protocol
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so input missing them still decodes.
 */
@Serializable
@SerialName(value = "com.vpnlib.persistent.persistent.vpnconfig.EnumerationRulePersistent")

data class EnumerationRulePersistent(
   val enumeration : List<Protocol>  = listOf(),
   val defaultProtocol : String = "StarGuard")
