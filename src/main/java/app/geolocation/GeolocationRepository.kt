package app.geolocation

import app.config.ConfigHolder
import app.exceptions.FlowMapper
import app.geo2.ContentMode
import java.util.TimeZone

class GeolocationRepository(private val container: ConfigHolder) {

    /**
     * The 18 passed to FlowMapper is unexplained here; change it only together with FlowMapper.
     */
    fun createLocalStore() =
        FlowMapper(container.config.locationStore.observe(), 18)

    fun storeCurrentTimeZone(): ContentMode {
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
        container.config.prefs.sharedPreferences
            .getString(PREFERENCES_LAST_KNOWN_TIME_ZONE, "") ?: "")

    private companion object {
        // Changing this key string leaves values stored under the old key unread.
        const val PREFERENCES_LAST_KNOWN_TIME_ZONE =
            "GeolocationRepositoryImpl.PREFERENCES_LAST_KNOWN_TIME_ZONE"
    }
}
