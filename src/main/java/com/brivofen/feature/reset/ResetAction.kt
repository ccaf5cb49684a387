package com.brivofen.feature.reset

import app.settings.LocationType1
import app.settings.Settings2
import settings.SettingsLocationRepository

/**
 * Resets the connection settings (the settings table, through [settingsRepository]) to their
 * defaults: start with the last used server, auto-connect, reconnect and app exceptions off.
 */
class ResetAction(private val settingsRepository: SettingsLocationRepository) {

    suspend operator fun invoke() {
        settingsRepository.emitState(
            Settings2(
                selectedLocation = LocationType1,
                shouldAutoconnect = false,
                shouldReconnect = false,
                useExceptions = false,
            )
        )
    }
}
