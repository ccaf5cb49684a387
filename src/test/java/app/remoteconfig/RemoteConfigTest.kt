/*
 * Checks what RemoteConfig returns when no remote values are present: bundled defaults for the
 * fingerprint list, the domain and its switch, and for numeric keys either the supplied value or
 * the default. The geolocation repository it needs is built over an in-memory Room database that
 * is closed at the end. The local preference switch is set last, because it changes how every
 * later lookup answers.
 */
package app.remoteconfig

import analytics.AdjustState
import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.config.ConfigHolder
import app.geolocation.GeolocationRepository
import app.location.GeolocationRepositoryImpl
import app.network.client.GeolocationClient
import app.prefs.AppPreferences
import app.settings.SettingsStore
import com.brivofen.globalconfig.build.AppEnvironment
import com.brivofen.globalconfig.build.FlavorBuildType
import com.brivofen.persistent.VpnDatabase
import config.AppConfig
import geoapi.GeolocationApi
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private val application: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun withoutRemoteValuesTheBundledDefaultsAndLocalSwitchApply() {
        val appConfig = AppConfig("1.2.3", FlavorBuildType.FREE_APK, AppEnvironment.CUSTOM)
        val settings = SettingsStore(application, appConfig)
        val preferences = AppPreferences(application.getSharedPreferences("remote-config-test", Context.MODE_PRIVATE))
        val database = Room.inMemoryDatabaseBuilder(application, VpnDatabase::class.java).allowMainThreadQueries().build()
        try {
            val geolocation = GeolocationRepository(
                ConfigHolder(
                    GeolocationRepositoryImpl(
                        GeolocationApi(GeolocationClient(settings, Json)),
                        database.locationDao(),
                        preferences,
                        settings,
                        AdjustState(settings),
                    )
                )
            )
            // RemoteConfig reads the same preferences that the local switch is written to below,
            // so that change takes effect on the next lookup.
            val remoteConfig = RemoteConfig(appConfig, geolocation, ConfigFetcher(), Clock.System, preferences)

            // assertEquals on lists compares element by element, so the order of the fingerprints
            // is part of the expectation.
            assertEquals(listOf("chrome", "firefox", "safari", "ios", "android", "edge"), remoteConfig.getXhttpsFingerprints())
            assertNull(remoteConfig.getRuDomain())
            assertFalse(remoteConfig.isFingerprintModifyRuEnabled())
            // No positive remote value (a key without a default either): the supplied one stays.
            assertEquals(120L, remoteConfig.getLongValue("unlisted_interval_sec", 300L) { 120L })
            // Remote config switched off locally: the default, without asking the supplier.
            preferences.putBoolean("AdvertParamsProvider.KEY_USE_REMOTE_CONFIG", false)
            // The supplier throws if it is called, so passing proves that the switch returns the
            // default before the supplier is consulted.
            assertEquals(300L, remoteConfig.getLongValue("ads_cd_after_open_app_sec", 300L) { error("not asked") })
        } finally {
            // Closing in finally releases the in-memory database even when an assertion fails.
            database.close()
        }
    }
}
