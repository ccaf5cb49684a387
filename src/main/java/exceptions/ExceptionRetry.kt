package exceptions

/**
 * Back was clicked on the app exceptions screen.
 */
data object ExceptionRetry
