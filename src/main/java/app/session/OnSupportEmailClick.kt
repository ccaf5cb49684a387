package app.session

/**
 * "Support" was pressed: the support address for the device language opens in the mail app.
 */
data object OnSupportEmailClick : MenuEvent()
