package app.exceptions.ui

/**
 * An app's exclude button was clicked on the app exceptions screen; [index] is its row in the
 * shown list.
 */
data class ExceptionCountChanged(val index: Int)
