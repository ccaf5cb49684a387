package app.home

/**
 * Opens the language selection.
 */
data object OpenLanguages : MenuButtonUpdater()
