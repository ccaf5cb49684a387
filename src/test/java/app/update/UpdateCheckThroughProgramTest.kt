package app.update

import analytics.AdjustState
import android.content.Context
import app.config.ConfigHolder
import app.connection.ConnectionManager
import app.data.storage.LastKnownAppVersionEntity
import app.data.storage.StoreAccessor
import app.geolocation.GeolocationRepository
import app.location.GeolocationRepositoryImpl
import app.network.client.GeolocationClient
import app.prefs.AppPreferences
import app.remoteconfig.ConfigFetcher
import app.remoteconfig.RemoteConfig
import app.sync.FetchGate
import app.update2.AppUpdateRepository
import backend.ProgramAgainstStandIn
import com.google.firebase.provider.FirebaseInitProvider
import geoapi.GeolocationApi
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The update check through FetchGate, AppUpdateFeature, AppUpdateInteractor,
 * AppUpdateRepository and ConnectionManager, against the backend stand-in's app/android/version
 * (version 9.9.0 in stubs/backend/data.json; the build under test says 1.2.3).
 */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckThroughProgramTest : ProgramAgainstStandIn() {

    /** Stands in for the last_known_app_version row (its Room store is not built yet). */
    private class RowStore : StoreAccessor {
        var row: LastKnownAppVersionEntity? = null
        override fun save(entity: LastKnownAppVersionEntity) { row = entity }
        override fun load(): LastKnownAppVersionEntity? = row
    }

    @Test
    fun newerMajorVersionIsAForcedUpdateAndIsCached(): Unit = runBlocking {
        // The repository logs each step to Crashlytics; Firebase starts through its init provider,
        // as at app start.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.brivofen.firebaseinitprovider")
        val json = Json { ignoreUnknownKeys = true }
        val preferences = AppPreferences(application.getSharedPreferences("update-test", Context.MODE_PRIVATE))
        val geolocation = GeolocationRepository(
            ConfigHolder(
                GeolocationRepositoryImpl(
                    GeolocationApi(GeolocationClient(settings, json)),
                    database.locationDao(),
                    preferences,
                    settings,
                    AdjustState(settings),
                )
            )
        )
        val remoteConfig = RemoteConfig(settings.appConfig, geolocation, ConfigFetcher(), Clock.System, preferences)
        val store = RowStore()
        val feature = AppUpdateFeature(
            AppUpdateInteractor(AppUpdateRepository(store, settings, ConnectionManager(api, json, settings), preferences, remoteConfig))
        )
        val gate = FetchGate(feature)

        assertEquals(AppUpdateType.FORCE_UPDATE to "https://store.example/brivofen-vpn", gate.fetchWithRetry(false, false))
        assertEquals(LastKnownAppVersionEntity(1, null, "9.9.0", "https://store.example/brivofen-vpn"), store.row)
        // A successful first fetch closes the gate.
        assertNull(gate.fetchWithRetry(false, false))

        // A forced check within the cache interval answers from the saved row: with the API
        // domain now pointing nowhere, a request would fail.
        settings.apiUrl = "http://127.0.0.1:1/"
        assertEquals(
            AppUpdateType.FORCE_UPDATE to "https://store.example/brivofen-vpn",
            feature.feature.isUpdateAvailable(true, false, null)
        )
    }
}
