package app.vpn.event

/**
 * Asks for the privacy policy page of the connect-permission screen.
 */
data object RetryEvent : ConnectPermissionEvent()
