package app.about

/**
 * State of the about screen: [address] is the app version shown under the logo (the name is the
 * one the screen content reads).
 */
data class Connection(val address: String)
