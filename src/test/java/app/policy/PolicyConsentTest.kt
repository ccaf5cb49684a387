/*
 * Drives the consent screen's view model through its three events and checks the navigation
 * command each one emits, with the consent flag persisted along the way. A real SettingsStore and
 * a geolocation repository over an in-memory Room database are wired by hand. The geolocation is
 * saved before the view model is built, so the policy link is picked for that country. Each step
 * reads exactly one command from eventsFlow under a five-second timeout, so a missing emission
 * fails the test instead of hanging it.
 */
package app.policy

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
import app.viewmodel.main.FinishCommand
import app.viewmodel.main.PushCommand
import app.viewmodel.main.ReplaceCurrentCommand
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PolicyConsentTest {
    private val application: Application = ApplicationProvider.getApplicationContext()
    private val appConfig = AppConfig("1.2.3", FlavorBuildType.FREE_APK, AppEnvironment.CUSTOM)

    @Test
    fun agreeStoresConsentAndOpensSplashPolicyLinkOpensWebViewBackFinishes() = runBlocking {
        // allowMainThreadQueries lets the DAO calls run on the thread runBlocking occupies without
        // tripping Room's main-thread check.
        val database = Room.inMemoryDatabaseBuilder(application, VpnDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        try {
            val settings = SettingsStore(application, appConfig)
            val geolocation = GeolocationRepository(
                ConfigHolder(
                    GeolocationRepositoryImpl(
                        GeolocationApi(GeolocationClient(settings, Json { ignoreUnknownKeys = true })),
                        database.locationDao(),
                        AppPreferences(application.getSharedPreferences("policy-test", Context.MODE_PRIVATE)),
                        settings,
                        AdjustState(settings),
                    )
                )
            )
            geolocation.saveGeolocation(app.geo2.Geolocation(ip = "10.0.0.1", isoCode = "RU", country = "Russia", isProtected = false, city = "Kazan"))
            val vm = PolicyViewModel(settings, geolocation)
            // Consent starts unset, so the later check on a fresh store proves that OnAcceptClick
            // wrote it.
            assertFalse(settings.isPolicyAccepted())

            vm.eventHandler(OnAcceptClick)
            // first() takes only the next command emitted, so each later event is matched against
            // its own command.
            assertEquals(ReplaceCurrentCommand("splash_screen_route/true"), withTimeout(5_000) { vm.eventsFlow.first() })
            // The splash reads consent from a store of its own; the stored flag reaches it.
            assertTrue(SettingsStore(application, appConfig).isPolicyAccepted())

            vm.eventHandler(OnPolicyLinkClick)
            // A Russian geolocation gets the policy page on the base domain (the fallback host
            // while no domain config is set), encoded into the web-view route.
            assertEquals(
                PushCommand("web_view_route/mirror-site.example%2Fpolicy%2F/null"),
                withTimeout(5_000) { vm.eventsFlow.first() },
            )

            vm.eventHandler(OnBackClick)
            assertEquals(FinishCommand, withTimeout(5_000) { vm.eventsFlow.first() })
        } finally {
            // Closing in finally releases the in-memory database even when an assertion fails.
            database.close()
        }
    }
}
