package app.session

/**
 * "Contact" was pressed: the contact page for the region opens.
 */
data object OnContactClick : MenuEvent()
