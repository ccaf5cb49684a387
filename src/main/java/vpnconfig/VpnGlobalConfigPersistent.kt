/*
 * App-wide VPN settings: names, URLs and routes, an optional geolocation, a token and an exclusion
 * set, a premium flag and a preset.
 */
package vpnconfig

import app.vpn.AppPreset

/**
 * Because data class copy() is shallow, copies share the same mutable exclusions HashSet.
 */
data class VpnGlobalConfigPersistent(
    val id : Int,
    val appName : String,
    val url : String,
    val creepy : String,
    val versionName : String,
    val connectionConfigRoute : String,
    val v2rayCheckConnectionUrl : String,
    val v2rayCheckConnectionUrlDup : String,
    val geolocation : GeolocationPersistent?,
    val tokenFlow : String?,
    val exclusions :  HashSet<String>?,
    val isPremium : Boolean,
    val appPreset : AppPreset
)
