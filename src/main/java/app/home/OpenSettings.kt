package app.home

/**
 * Opens the settings screen.
 */
data object OpenSettings : MenuButtonUpdater()
