package app.home

/**
 * Sent once the home screen's conditional effect runs with its flag set.
 */
data object ConditionalEvent : MenuButtonUpdater()
