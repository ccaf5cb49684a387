/*
 * Serializable snapshot of a network location: IP, country code and name, city, and a protection
 * flag.
 */
package vpnconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding needs every one present.
 */
@Serializable
@SerialName(value = "com.vpnlib.persistent.persistent.vpnconfig.GeolocationPersistent")

data class GeolocationPersistent(
    val ip : String,
    val isoCode : String,
    val country : String,
    val isProtected : Boolean,
    val city : String)
