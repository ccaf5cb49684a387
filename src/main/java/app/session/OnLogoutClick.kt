package app.session

/**
 * Logout was chosen: the view model disconnects the VPN if it is still up, then signs out.
 */
data object OnLogoutClick : MenuEvent()
