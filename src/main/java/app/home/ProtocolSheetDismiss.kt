package app.home

/**
 * The protocol sheet was closed without a choice.
 */
data object ProtocolSheetDismiss : MenuButtonUpdater()
