package app.home

/**
 * The connect button was clicked while not connected: connect.
 */
data object ConnectClicked : MenuButtonUpdater()
