package app.config4

/**
 * Base of the debug-panel change events handled by SettingsViewModel. Each subclass carries the
 * new raw value of one config field; abstract (not sealed) so the Java events can extend it too.
 */
abstract class ConfigChange
