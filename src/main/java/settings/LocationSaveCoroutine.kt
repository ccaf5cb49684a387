/*
 * Serves as an onEach step. When the observed event is null, it stores a default event through the
 * repository's data source. Non-null events are left untouched.
 */
package settings

import app.settings.LocationUpdateEvent

class LocationSaveCoroutine(
    private val repository: SettingsLocationRepository
) : suspend (LocationUpdateEvent?) -> Unit {

    override suspend fun invoke(lastValue: LocationUpdateEvent?) {
        if (lastValue == null) {
            repository.locationSource.update(LocationUpdateEvent(false, 1, "1", false, false))
        }
    }

}
