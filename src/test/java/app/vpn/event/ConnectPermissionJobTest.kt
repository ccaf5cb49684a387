/*
 * Sends each of ConnectPermissionViewModel's events and reads back the navigation command it
 * emits. The view model gets a real GeolocationRepository built on an in-memory Room database.
 * CloseEvent hands its boolean back under "repeat_asking_permission". RefreshEvent and RetryEvent
 * push web view routes whose address is URL-encoded, with "/" as %2F. Commands are read one at a
 * time in the order the events were sent, so each assertion takes exactly the command from the
 * event just before it.
 */
package app.vpn.event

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
import app.viewmodel.main.BackWithArgumentCommand
import app.viewmodel.main.PushCommand
import com.brivofen.globalconfig.build.AppEnvironment
import com.brivofen.globalconfig.build.FlavorBuildType
import com.brivofen.persistent.VpnDatabase
import config.AppConfig
import geoapi.GeolocationApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConnectPermissionJobTest {
    private val application: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun closingReturnsTheAnswerToHomeAndTheLinksOpenTermsAndPolicy() = runBlocking {
        // allowMainThreadQueries is needed because runBlocking runs the DAO calls on the test
        // thread. Being in memory, the database holds nothing from other tests.
        val database = Room.inMemoryDatabaseBuilder(application, VpnDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        // The finally block closes the database even when an assertion throws.
        try {
            val settings = SettingsStore(application, AppConfig("1.2.3", FlavorBuildType.FREE_APK, AppEnvironment.CUSTOM))
            val geolocation = GeolocationRepository(
                ConfigHolder(
                    GeolocationRepositoryImpl(
                        GeolocationApi(GeolocationClient(settings, Json { ignoreUnknownKeys = true })),
                        database.locationDao(),
                        AppPreferences(application.getSharedPreferences("permission-test", Context.MODE_PRIVATE)),
                        settings,
                        AdjustState(settings),
                    )
                )
            )
            // The geolocation is saved before the view model is built. The routes expected below
            // are the ones the view model gives with this RU geolocation stored.
            geolocation.saveGeolocation(app.geo2.Geolocation(ip = "10.0.0.3", isoCode = "RU", country = "Russia", isProtected = false, city = "Omsk"))
            val vm = ConnectPermissionViewModel(geolocation)

            // The alert's OK asks Home to request the permission again; its cancel and the back
            // arrow do not.
            vm.eventHandler(CloseEvent(true))
            // Each first() takes only the next pending command, so the true and false answers are
            // checked separately and in order.
            assertEquals(BackWithArgumentCommand("repeat_asking_permission" to true), withTimeout(5_000) { vm.eventsFlow.first() })
            vm.eventHandler(CloseEvent(false))
            assertEquals(BackWithArgumentCommand("repeat_asking_permission" to false), withTimeout(5_000) { vm.eventsFlow.first() })

            vm.eventHandler(RefreshEvent)
            // The page address is encoded into a single route segment, followed by a literal
            // "null" segment.
            assertEquals(PushCommand("web_view_route/mirror-site.example%2Fterms%2F/null"), withTimeout(5_000) { vm.eventsFlow.first() })
            vm.eventHandler(RetryEvent)
            assertEquals(PushCommand("web_view_route/mirror-site.example%2Fpolicy%2F/null"), withTimeout(5_000) { vm.eventsFlow.first() })
        } finally {
            database.close()
        }
    }
}
