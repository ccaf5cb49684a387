package app.home

/**
 * Opens the about screen.
 */
data object OpenAbout : MenuButtonUpdater()
