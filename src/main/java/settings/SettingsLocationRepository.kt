/*
 * Keeps the location in the data source's events in line with the one saved in preferences.
 * getSelectedLocation reads the preference, and syncSelectedLocation compares it with the first
 * stored settings. When the two differ, emitState writes an updated event back.
 */
package settings

import datasource.LocationDataSource
import app.settings.LocationUpdateEvent
import location.LocationType
import app.settings.LocationType1
import app.settings.LocationType2
import app.settings.Settings2
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.prefs.AppPreferences

class SettingsLocationRepository(
    val locationSource: LocationDataSource,
    val preferences: AppPreferences
) {

    fun getSelectedLocation(): LocationType? {
        val locationName = preferences
            .getString("SettingsRepositoryImpl.PREF_SELECTED_LOCATION_HOLDER", "")
            .ifBlank { null }
            ?: return null

        // A blank or missing preference gives null. The value "1" maps to LocationType1, and any
        // other non-blank value maps to LocationType2.
        return if (locationName == "1") LocationType1 else LocationType2
    }

    /**
     * Returns true only when an updated event was written. It returns false when no location is
     * saved or when the stored location already matches.
     */
    suspend fun syncSelectedLocation(): Boolean {
        val actual = getSelectedLocation() ?: return false
        // Stored events pass through LocationSaveCoroutine, which stores a default event when none exists yet
        val settings = locationSource.events()
            .onEach(LocationSaveCoroutine(this))
            .filterNotNull()
            .map { it.toSettings() }
            .firstOrNull()
            ?: Settings2(
                selectedLocation = LocationType1,
                shouldAutoconnect = false,
                shouldReconnect = false,
                useExceptions = false
            )
        if (actual == settings.selectedLocation) return false

        // Only selectedLocation changes; the other settings are carried over from the stored
        // event.
        val newSettings = settings.copy(selectedLocation = actual)
        emitState(newSettings)
        return true
    }

    /**
     * The second field is always written as 1. selectedLocation.id must be a String, or the cast
     * throws a ClassCastException before anything is stored.
     */
    suspend fun emitState(settings: Settings2) {
        val newLocationUpdateEvent = LocationUpdateEvent(
            settings.shouldAutoconnect,
            1,
            settings.selectedLocation.id as String,
            settings.shouldReconnect,
            settings.useExceptions
        )
        locationSource.update(newLocationUpdateEvent)

    }

}
