/*
 * Builds AboutViewModel on a real GeolocationRepository over an in-memory Room database and
 * private shared preferences, then stores a location. It checks the version in the view model's
 * state and the route pushed for each of three events.
 */
package app.about

import about.AboutOpened
import about.AboutRateClicked
import about.AboutShareClicked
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
import app.viewmodel.main.HomeRoute
import app.viewmodel.main.PushCommand
import app.viewmodel.state.ContentState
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
class AboutScreenJobTest {
    private val application: Application = ApplicationProvider.getApplicationContext()
    private val appConfig = AppConfig("4.5.6", FlavorBuildType.FREE_APK, AppEnvironment.CUSTOM)

    @Test
    fun showsTheVersionOpensPolicyAndTermsForTheStoredCountryAndGoesBackHome() = runBlocking {
        // Main-thread queries are allowed because runBlocking runs the test on the test thread.
        val database = Room.inMemoryDatabaseBuilder(application, VpnDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        // The finally closes the in-memory database even when an assertion or timeout fails.
        try {
            val settings = SettingsStore(application, appConfig)
            val geolocation = GeolocationRepository(
                ConfigHolder(
                    GeolocationRepositoryImpl(
                        GeolocationApi(GeolocationClient(settings, Json { ignoreUnknownKeys = true })),
                        database.locationDao(),
                        AppPreferences(application.getSharedPreferences("about-test", Context.MODE_PRIVATE)),
                        settings,
                        AdjustState(settings),
                    )
                )
            )
            // Saved before the view model is made; the routes below are expected for this stored
            // country.
            geolocation.saveGeolocation(app.geo2.Geolocation(ip = "10.0.0.2", isoCode = "SA", country = "Saudi Arabia", isProtected = false, city = "Riyadh"))
            val vm = AboutViewModel(appConfig, geolocation)
            // Read at once without waiting; the cast fails if the first state is not ContentState.
            assertEquals("4.5.6", (vm.stateFlow.value as ContentState).value.appVersion)

            vm.eventHandler(AboutRateClicked)
            // AboutRateClicked pushes the web view route with the policy URL percent-encoded as
            // one segment and null as the last; withTimeout makes a missing event fail after five
            // seconds instead of hanging.
            assertEquals(PushCommand("web_view_route/regional-site.example%2Fpolicy%2F/null"), withTimeout(5_000) { vm.eventsFlow.first() })

            vm.eventHandler(AboutShareClicked)
            // AboutShareClicked pushes the same route shape with the terms URL.
            assertEquals(PushCommand("web_view_route/regional-site.example%2Fterms%2F/null"), withTimeout(5_000) { vm.eventsFlow.first() })

            vm.eventHandler(AboutOpened)
            // AboutOpened sends HomeRoute itself rather than a PushCommand.
            assertEquals(HomeRoute, withTimeout(5_000) { vm.eventsFlow.first() })
        } finally {
            database.close()
        }
    }
}
