package app.home

/**
 * Opens the server list.
 */
data object OpenServers : MenuButtonUpdater()
