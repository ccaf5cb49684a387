package app.session

/**
 * Logout was chosen: the view model disconnects the VPN if it is still up.
 */
data object OnLogoutClick : MenuEvent()
