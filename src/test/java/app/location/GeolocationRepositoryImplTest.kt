/*
 * Checks the repository's cache and refresh rules against a local HTTP server that records each
 * request path and answers 404. A stored row and a fresh request time make an unforced load answer
 * from the database with no request. A forced load then goes to the URL set under the debug
 * panel's key, fails with the client's error and leaves the stored row in place.
 */
package app.location

import analytics.AdjustState
import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.config.ConfigHolder
import app.geo.GeoInfo
import app.geolocation.GeolocationRepository
import app.network.client.GeolocationClient
import app.prefs.AppPreferences
import app.settings.SettingsStore
import com.brivofen.globalconfig.build.AppEnvironment
import com.brivofen.globalconfig.build.FlavorBuildType
import com.brivofen.persistent.VpnDatabase
import com.sun.net.httpserver.HttpServer
import config.AppConfig
import geoapi.GeolocationApi
import io.ktor.client.plugins.ClientRequestException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class GeolocationRepositoryImplTest {
    private val application: Application = ApplicationProvider.getApplicationContext()
    /**
     * The preferences file that the test later writes the debug panel's geolocation URL into.
     */
    private val panelPreferences = application.getSharedPreferences("APP_SCOPE", Context.MODE_PRIVATE)
    private val settings = SettingsStore(application, AppConfig("1.2.3", FlavorBuildType.FREE_APK, AppEnvironment.CUSTOM))
    private val preferences = AppPreferences(application.getSharedPreferences("geolocation-test", Context.MODE_PRIVATE))

    /**
     * GeolocationRepositoryImpl sits inside ConfigHolder, which sits inside GeolocationRepository;
     * the test reaches it through container.config.
     */
    private fun repository(database: VpnDatabase) = GeolocationRepository(
        ConfigHolder(
            GeolocationRepositoryImpl(
                GeolocationApi(GeolocationClient(settings, Json { ignoreUnknownKeys = true })),
                database.locationDao(),
                preferences,
                settings,
                AdjustState(settings),
            )
        )
    )

    @Test
    fun splashGetsTheStoredLocationInsideTheRefreshIntervalAndAsksTheDebugPanelDomainAfterIt() = runBlocking {
        // Port 0 lets the system pick a free port, which is read back through server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Filled on the server's handler thread and read on the test thread, hence the lock.
        val paths = mutableListOf<String>()
        server.createContext("/") { exchange ->
            synchronized(paths) { paths += exchange.requestURI.toString() }
            // A 404 with length -1 sends no body, and the client turns it into the
            // ClientRequestException checked below.
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.start()
        val database = Room.inMemoryDatabaseBuilder(application, VpnDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        try {
            val geolocation = repository(database)
            geolocation.saveGeolocation(app.geo2.Geolocation(ip = "10.0.0.1", isoCode = "DE", country = "Germany", isProtected = false, city = "Berlin"))
            // Storing the current time as the last request time puts the check inside the refresh
            // interval.
            preferences.putLong(System.currentTimeMillis(), "GeolocationRepositoryImpl.PREVIOUS_REQUEST_TIME")
            panelPreferences.edit().putString("GapiUrlProvider.KEY_URL", "http://127.0.0.1:${server.address.port}/geo").commit()

            // Inside the refresh interval the stored row answers and no request is sent.
            val cached = geolocation.container.config.loadLocation(false)
            assertEquals("DE", cached?.isoCode)
            assertEquals("Berlin", geolocation.createLocalStore().first()?.city)
            assertTrue(paths.isEmpty())

            // A forced refresh asks the geolocation domain set in the debug panel; its error
            // status fails the call and the stored row stays.
            val failure = runCatching { geolocation.container.config.loadLocation(true) }.exceptionOrNull()
            assertTrue(failure is ClientRequestException)
            assertEquals(listOf("/geo/ip"), paths)
            // Only the city is compared: the row stored before the failed refresh is still Berlin.
            assertEquals(GeoInfo("10.0.0.1", "DE", "Germany", "Berlin", false, 1).city, database.locationDao().getLocation().first()?.city)
        } finally {
            // Closing in finally frees the database and the port even when an assertion fails.
            database.close()
            server.stop(0)
        }
    }
}
