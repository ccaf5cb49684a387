package app.home

/**
 * Asks the home view model to refresh the connection status.
 */
data object RefreshStatus : MenuButtonUpdater()
