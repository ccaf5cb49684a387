package app.geolocation

import app.config.ConfigHolder
import app.geo.GeoInfo
import app.geo2.ContentMode
import app.geo2.Geolocation
import java.util.TimeZone
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GeolocationRepository(val container: ConfigHolder) {

    /**
     * The stored geolocation as a flow (FlowMapper case 18 of the stored location is the same
     * GeoInfo to Geolocation mapping as [geolocationFlow]).
     */
    fun createLocalStore(): Flow<Geolocation?> = geolocationFlow()

    /** The stored geolocation (null while there is none); emits again after each save. */
    fun geolocationFlow(): Flow<Geolocation?> =
        container.config.locationStore.getLocation().map { stored ->
            stored?.let {
                Geolocation(
                    ip = it.ip,
                    isoCode = it.isoCode,
                    country = it.country,
                    isProtected = it.isProxy,
                    city = it.city,
                )
            }
        }

    /** Stores [geolocation] as the last known one (the row with id 1). */
    suspend fun saveGeolocation(geolocation: Geolocation) {
        container.config.locationStore.saveLocation(
            GeoInfo(
                ip = geolocation.ip,
                isoCode = geolocation.isoCode,
                country = geolocation.country,
                city = geolocation.city,
                isProxy = geolocation.isProtected,
                id = 1,
            )
        )
    }

    /**
     * The country of the device's current time zone (null for one not listed in ContentMode);
     * unlike [storeCurrentTimeZone] nothing is stored.
     */
    fun currentLocation(): ContentMode? = ContentMode.fromId(TimeZone.getDefault().id)

    fun storeCurrentTimeZone(): ContentMode? {
        container.config.let {
            val tz = TimeZone.getDefault().id
            it.prefs.putString(tz, PREFERENCES_LAST_KNOWN_TIME_ZONE)
            return ContentMode.fromId(tz)
        }
    }

    /**
     * When nothing is stored, the empty default is passed to ContentMode.fromId. The `?: ""` keeps
     * a null from getString from reaching it.
     */
    fun getLastKnownTimeZone() = ContentMode.fromId(
        container.config.prefs.prefs
            .getString(PREFERENCES_LAST_KNOWN_TIME_ZONE, "") ?: "")

    private companion object {
        // Changing this key string leaves values stored under the old key unread.
        const val PREFERENCES_LAST_KNOWN_TIME_ZONE =
            "GeolocationRepositoryImpl.PREFERENCES_LAST_KNOWN_TIME_ZONE"
    }
}
