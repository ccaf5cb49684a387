package app.home

/**
 * Opens the connectivity notice.
 */
data object OpenConnectivityNotice : MenuButtonUpdater()
