package app.vpn.event

/**
 * The state of the VPN connect-permission screen, which has no data of its own.
 */
data object ConnectPermissionState
