package app.device

import app.prefs.AppPreferences

/**
 * One of the settings singletons SetupBlock kind 12 registers (app.factories.Factory kind 5);
 * BaseUrlProvider reads the last known time zone from its [storage].
 */
class DeviceIdProvider(val storage: AppPreferences)
