package app.settings

import location.LocationType

/**
 * The connection settings of the settings screen, as one row of the settings table holds them:
 * the start location, auto-connect, reconnect, and whether excluded apps bypass the VPN.
 */
data class Settings2(
    val selectedLocation: LocationType,
    val shouldAutoconnect: Boolean,
    val shouldReconnect: Boolean,
    val useExceptions: Boolean,
)
