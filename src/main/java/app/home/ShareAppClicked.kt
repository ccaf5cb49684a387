package app.home

/**
 * The share-app menu item was clicked.
 */
data object ShareAppClicked : MenuButtonUpdater()
