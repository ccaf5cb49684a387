package app.config.sync

/**
 * Carries the URL string exactly as given from the sheet.
 */
data class SetConfigUrlFromSheet(val value: String) : MenuButtonUpdater()
