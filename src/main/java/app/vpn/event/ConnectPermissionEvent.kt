package app.vpn.event

/**
 * An event of the VPN connect-permission screen (close, open the policy or the terms page).
 */
abstract class ConnectPermissionEvent
