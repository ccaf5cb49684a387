package app.home

/**
 * The upgrade (premium) menu item was clicked.
 */
data object UpgradeClicked : MenuButtonUpdater()
