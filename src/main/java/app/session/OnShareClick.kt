package app.session

/**
 * "Share" was pressed: the app's download link is shared through the system share sheet.
 */
data object OnShareClick : MenuEvent()
