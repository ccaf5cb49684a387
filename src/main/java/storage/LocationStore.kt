package storage

import app.geo.GeoInfo
import kotlinx.coroutines.flow.Flow

/**
 * Access to the app database's geolocation table, which holds the last known geolocation as
 * the row with id 1.
 */
interface LocationStore {
    /** The stored geolocation (null while there is none); emits again after each write. */
    fun getLocation(): Flow<GeoInfo?>

    /** Stores [geoInfo], replacing a row with the same id. */
    suspend fun saveLocation(geoInfo: GeoInfo)
}
