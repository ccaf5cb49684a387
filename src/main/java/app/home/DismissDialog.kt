package app.home

/**
 * Dismisses the dialog shown on the home screen.
 */
data object DismissDialog : MenuButtonUpdater()
