package app.home

/**
 * Opens the support screen.
 */
data object OpenSupport : MenuButtonUpdater()
