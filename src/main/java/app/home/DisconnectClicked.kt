package app.home

/**
 * The connect button was clicked while connected: disconnect.
 */
data object DisconnectClicked : MenuButtonUpdater()
