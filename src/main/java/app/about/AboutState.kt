package app.about

/**
 * State of the about screen: [appVersion] is the app version shown under the logo.
 */
data class AboutState(val appVersion: String)
