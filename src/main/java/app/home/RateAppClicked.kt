package app.home

/**
 * The rate-app menu item was clicked.
 */
data object RateAppClicked : MenuButtonUpdater()
