package app.session

/**
 * "Rate the app" was pressed: the rate sheet opens.
 */
data object OnRateAppClick : MenuEvent()
