package datasource

import app.settings.LocationUpdateEvent
import kotlinx.coroutines.flow.Flow

/**
 * Access to the app database's settings table (selected location, autoconnect, reconnect and
 * app exceptions), held as the row with id 1.
 */
interface LocationDataSource {
    /** The stored settings (null while there are none); emits again after each write. */
    fun events(): Flow<LocationUpdateEvent?>

    /** Stores [event], replacing a row with the same id. */
    suspend fun update(event: LocationUpdateEvent)
}
