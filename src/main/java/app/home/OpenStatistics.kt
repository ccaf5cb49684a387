package app.home

/**
 * Opens the statistics screen.
 */
data object OpenStatistics : MenuButtonUpdater()
