package app.session

/**
 * The rate sheet was dismissed.
 */
data object OnRateAppSheetDismiss : MenuEvent()
