package app.session

/**
 * "Legal" was pressed: the legal screen opens.
 */
data object OnLegalClick : MenuEvent()
