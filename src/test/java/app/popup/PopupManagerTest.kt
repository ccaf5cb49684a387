/*
 * Runs PopupManager's search for a blocking popup against a local HTTP server that serves a fixed
 * two-entry JSON list. It checks both which requests are made and which popup comes back. The
 * server address is written under the preference key the CDN address is read from. The repository
 * chain of geolocation, remote config, S3Client over PopupClient, PopupRepository and PopupStorage
 * is built by hand. The first search runs with no saved geolocation; the second runs after a
 * German location is saved and must fetch the list exactly once.
 */
package app.popup

import analytics.AdjustState
import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.config.ConfigHolder
import app.geo2.Geolocation
import app.geolocation.GeolocationRepository
import app.location.GeolocationRepositoryImpl
import app.network.client.GeolocationClient
import app.network.client.PopupClient
import app.popup2.PopupType
import app.prefs.AppPreferences
import app.remoteconfig.ConfigFetcher
import app.remoteconfig.RemoteConfig
import app.settings.SettingsStore
import app.storage.S3Client
import com.brivofen.globalconfig.build.AppEnvironment
import com.brivofen.globalconfig.build.FlavorBuildType
import com.brivofen.persistent.VpnDatabase
import com.sun.net.httpserver.HttpServer
import config.AppConfig
import geoapi.GeolocationApi
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import popup.PopupRepository
import source.SourceWrapper
import java.net.InetSocketAddress
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PopupManagerTest {
    private val application: Application = ApplicationProvider.getApplicationContext()
    /**
     * The CDN address goes into this "APP_SCOPE" file, which is kept apart from the test's own
     * "popup-test" preferences.
     */
    private val panelPreferences = application.getSharedPreferences("APP_SCOPE", Context.MODE_PRIVATE)
    private val appConfig = AppConfig("1.2.3", FlavorBuildType.FREE_APK, AppEnvironment.CUSTOM)
    private val settings = SettingsStore(application, appConfig)
    private val preferences = AppPreferences(application.getSharedPreferences("popup-test", Context.MODE_PRIVATE))
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun splashGetsTheBlockingPopupOfTheUsersCountryFromTheCdnList() = runBlocking {
        // With English as the default locale, the "en" translation is the one read, so the title
        // and button come back as English strings.
        Locale.setDefault(Locale.ENGLISH)
        val list = """[
            {"id":"p2","country":"DE","type":0,"display_type":1,"popup_type":1,
             "translate":{"en":{"title":"Update","description":"Please update","action_name":"Open","action_link":"https://store.test/app"},
                          "ru":{"title":"Обновите","description":"Пожалуйста"}}},
            {"id":"p1","country":"FR","type":0,"display_type":1,"popup_type":1,
             "translate":{"en":{"title":"Other","description":"d"},"ru":{"title":"Другой","description":"d"}}}
        ]""".trimIndent().toByteArray()
        // Port 0 lets the system pick a free port, which is read back below through
        // server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val paths = mutableListOf<String>()
        // Every request gets the same list whatever its path; the recorded paths are what show
        // when and where the list was fetched.
        server.createContext("/") { exchange ->
            synchronized(paths) { paths += exchange.requestURI.toString() }
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The length sent is the byte count of the UTF-8 body, which is larger than its
            // character count because of the Cyrillic text.
            exchange.sendResponseHeaders(200, list.size.toLong())
            exchange.responseBody.use { it.write(list) }
        }
        server.start()
        val database = Room.inMemoryDatabaseBuilder(application, VpnDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        try {
            // commit writes synchronously, so the address is stored before the first search reads
            // it.
            panelPreferences.edit().putString("CdnUrlProvider.KEY_URL", "http://127.0.0.1:${server.address.port}/cdn").commit()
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
            val remoteConfig = RemoteConfig(appConfig, geolocation, ConfigFetcher(), Clock.System, preferences)
            val repository = PopupRepository(S3Client(PopupClient(settings, json), settings), preferences, remoteConfig)
            val manager = PopupManager(geolocation, PopupStorage(SourceWrapper(repository)))

            // Only the list's first popup is considered. Without a known country no list is fetched.
            assertNull(manager.findPopup(false, PopupType.BLOCKER, false, null))
            // An empty path list shows that the missing country stopped the search before any
            // request was made.
            assertEquals(emptyList<String>(), paths)

            geolocation.saveGeolocation(Geolocation(ip = "10.0.0.1", isoCode = "DE", country = "Germany", isProtected = false, city = "Berlin"))
            val popup = manager.findPopup(false, PopupType.BLOCKER, false, null)
            assertEquals("Update", popup?.title)
            assertEquals("Open", popup?.button)
            assertEquals("https://store.test/app", popup?.link)
            // A single recorded path means the second search fetched the list once, under the
            // configured /cdn prefix.
            assertEquals(listOf("/cdn/frontend/popups/v2/android.json"), paths)
            // The id of the chosen popup is kept in the preferences handed to PopupRepository.
            assertEquals("p2", preferences.getString("PopupFeatureApi.KEY_POPUP_ID"))
        } finally {
            database.close()
            // stop(0) shuts the server down without waiting for open exchanges to finish.
            server.stop(0)
        }
    }
}
