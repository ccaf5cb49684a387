package app.home

/**
 * Sent when the home screen is composed while its lifecycle is RESUMED.
 */
data object ScreenResumed : MenuButtonUpdater()
