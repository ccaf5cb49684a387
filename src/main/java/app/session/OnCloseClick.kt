package app.session

/**
 * The menu was closed: the activity finishes.
 */
data object OnCloseClick : MenuEvent()
