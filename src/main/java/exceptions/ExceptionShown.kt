package exceptions

/**
 * Add was clicked on the app exceptions screen.
 */
data object ExceptionShown
