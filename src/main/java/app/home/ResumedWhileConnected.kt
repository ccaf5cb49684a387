package app.home

/**
 * Sent when the home screen resumes while connected and the app is in the foreground, so the
 * connection can be checked again.
 */
data object ResumedWhileConnected : MenuButtonUpdater()
