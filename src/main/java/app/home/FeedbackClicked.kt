package app.home

/**
 * The feedback menu item was clicked.
 */
data object FeedbackClicked : MenuButtonUpdater()
