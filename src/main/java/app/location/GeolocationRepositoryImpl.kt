/*
 * Returns a geolocation, reusing the stored one while the last successful network fetch is newer
 * than the configured cache window and no refresh is forced, and fetching it from the API
 * otherwise. A complete response is compared with the stored location to decide on an analytics
 * event, then saved. Its fetch time is then written to preferences, which starts the next cache
 * window.
 */
package app.location

import analytics.AdjustState
import app.geo.GeoInfo
import app.geo2.Geolocation
import app.prefs.AppPreferences
import app.settings.SettingsStore
import geoapi.GeolocationApi
import kotlinx.coroutines.flow.first
import storage.LocationStore

internal class GeolocationRepositoryImpl(
    private val api: GeolocationApi,
    val locationStore: LocationStore,
    val prefs: AppPreferences,
    private val config: SettingsStore,
    private val analytics: AdjustState,
) {

    suspend fun loadLocation(forceRefresh: Boolean): Geolocation? {
        // Defaults to 0, so with no recorded fetch the elapsed time is the whole clock value and
        // the network path is taken. With last 1000, now 61000 and window 60000, 60000 is not
        // below 60000, so it fetches.
        val previousRequestTime =
            prefs.prefs.getLong("GeolocationRepositoryImpl.PREVIOUS_REQUEST_TIME", 0)
        val currentTime =
            System.currentTimeMillis()

        // Inside the refresh interval only the stored location is used, without a network request
        if (currentTime - previousRequestTime < config.locationCacheMillis && !forceRefresh) {
            // An empty store returns null here instead of falling back to the network.
            val uploadedCache = locationStore.getLocation().first() ?: return null
            return Geolocation(
                ip = uploadedCache.ip,
                country = uploadedCache.country,
                city = uploadedCache.city,
                isoCode = uploadedCache.isoCode,
                isProtected = uploadedCache.isProxy,
            )
        }

        val response = api.service.fetchGeolocation()
        val ip = response.ip
        val isoCode = response.isoCode
        val country = response.country
        val isProtected = response.isProtected
        val city = response.city
        // If any field is null the method returns null without updating the timestamp, so the next
        // call fetches again.
        if (ip != null && isoCode != null && country != null && isProtected != null && city != null) {
            val result = Geolocation(ip = ip, isoCode = isoCode, country = country, isProtected = isProtected, city = city)
            val cachedResult = locationStore.getLocation().first()
            if (result.country != cachedResult?.country || result.city != cachedResult?.city) {
                analytics.trackEvent(
                    event = "wdlht5",
                    parameters = mapOf(
                        "country" to result.country,
                        "city" to result.city
                    )
                )
            }

            locationStore.saveLocation(
                GeoInfo(
                    ip = result.ip,
                    isoCode = result.isoCode,
                    country = result.country,
                    city = result.city,
                    isProxy = result.isProtected,
                    id = 1,
                )
            )

            prefs.putLong(currentTime, "GeolocationRepositoryImpl.PREVIOUS_REQUEST_TIME")
            return result
        }
        return null
    }
}
