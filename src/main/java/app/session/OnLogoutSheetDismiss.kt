package app.session

/**
 * The logout confirmation sheet was cancelled or closed: it is hidden and nothing else changes.
 */
data object OnLogoutSheetDismiss : MenuEvent()
