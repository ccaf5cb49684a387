package app.vpn.event

/**
 * Asks for the terms page of the connect-permission screen.
 */
data object RefreshEvent : ConnectPermissionEvent()
