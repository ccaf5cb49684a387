/*
 * Bundles app-wide settings: identity strings, service routes and check URLs, optional
 * geolocation, token and exclusion set, premium flag and preset.
 */
package app.vpn

data class VpnGlobalConfig(
    val appName: String,
    val url: String,
    val creepy: String,
    val versionName: String,
    val connectionConfigRoute: String,
    val v2rayCheckConnectionUrl: String,
    val v2rayCheckConnectionUrlDup: String,
    val geolocation: Geolocation?,
    val token: String?,
    val exclusions: HashSet<String>?,
    val isPremium: Boolean,
    val appPreset: AppPreset
)
