package app.home

/**
 * Opens the premium screen.
 */
data object OpenPremium : MenuButtonUpdater()
