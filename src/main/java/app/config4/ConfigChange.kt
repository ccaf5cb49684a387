package app.config4

/**
 * Base of the debug config screen's edit events; SettingsViewModel.handleEvent matches each
 * subclass and copies its value into the screen state.
 */
abstract class ConfigChange
