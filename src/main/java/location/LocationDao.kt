package location

import app.geo.GeoInfo
import kotlinx.coroutines.flow.Flow

/**
 * Access to the app database's geolocation table, which holds the last known geolocation as
 * the row with id 1.
 */
interface LocationDao {
    /** Stores [geoInfo], replacing a row with the same id. */
    suspend fun insert(geoInfo: GeoInfo)

    /** The stored geolocation, or null when there is none. */
    suspend fun get(): GeoInfo?

    /** The stored geolocation (null while there is none); emits again after each write. */
    fun observe(): Flow<GeoInfo?>
}
