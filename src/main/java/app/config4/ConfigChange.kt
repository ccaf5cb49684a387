package app.config4

/**
 * Base of the edits made on the debug settings screen (the *Changed events of this package),
 * handled by SettingsViewModel.handleEvent.
 */
abstract class ConfigChange
