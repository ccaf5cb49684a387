/*
 * Checks that SettingsStore takes its API, gapi and CDN base URLs from the debug panel's keys in
 * the APP_SCOPE SharedPreferences and falls back to defaults when a key is absent or empty. The
 * first test edits those keys directly and reads the store's properties back without rebuilding
 * the store, so the store reads the preferences on each access. The second test starts a JDK
 * HttpServer on a free local port, points the API key at it, and records the path of each request
 * that ApiClient sends. Changing the key between two requests moves the second one, so the client
 * resolves its base URL anew for every request.
 */
package app.settings

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.network.client.ApiClient
import app.prefs.AppPreferences
import com.brivofen.globalconfig.build.AppEnvironment
import com.brivofen.globalconfig.build.FlavorBuildType
import com.brivofen.globalconfig.url.BaseUrls
import com.brivofen.persistent.VpnDatabase
import com.sun.net.httpserver.HttpServer
import config.AppConfig
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import local.ConnectionLocalSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {
    private val application: Application = ApplicationProvider.getApplicationContext()
    /**
     * This is the same file the debug panel writes. The tests edit this object to steer the store.
     */
    private val panelPreferences = application.getSharedPreferences("APP_SCOPE", Context.MODE_PRIVATE)
    private val appConfig = AppConfig("1.2.3", FlavorBuildType.FREE_APK, AppEnvironment.CUSTOM)

    @Test
    fun urlsDefaultUntilTheDebugPanelStoresADomain() {
        val store = SettingsStore(application, appConfig)
        // With no keys stored, the API URL is the built-in default and the gapi and CDN URLs are
        // empty.
        assertEquals(BaseUrls.defaultApiUrl(), store.apiUrl)
        assertEquals("", store.gapiUrl)
        assertEquals("", store.cdnUrl)
        assertSame(appConfig, store.appConfig)

        // The debug panel's PremiumConfig writes these keys; an empty domain counts as unset.
        panelPreferences.edit()
            .putString("UrlProvider.KEY_URL", "http://127.0.0.1:8080")
            .putString("GapiUrlProvider.KEY_URL", "https://gapi.test/")
            .putString("CdnUrlProvider.KEY_URL", "")
            .commit()
        // The stored API value had no trailing slash and comes back with one added. The gapi value
        // already ends in a slash and is returned unchanged.
        assertEquals("http://127.0.0.1:8080/", store.apiUrl)
        assertEquals("https://gapi.test/", store.gapiUrl)
        assertEquals("", store.cdnUrl)

        // A verified domain is stored under the same key; the reset's delete brings the default back.
        store.apiUrl = "https://verified.test/v1/"
        // Setting apiUrl writes through to the panel's own key, so the panel and the store share
        // one value.
        assertEquals("https://verified.test/v1/", panelPreferences.getString("UrlProvider.KEY_URL", null))
        assertEquals("https://verified.test/v1/", store.apiUrl)
        panelPreferences.edit().remove("UrlProvider.KEY_URL").commit()
        // Removing the key brings the default back on the next read.
        assertEquals(BaseUrls.defaultApiUrl(), store.apiUrl)
    }

    @Test
    fun apiClientSendsTheNextRequestToTheDomainSetInTheDebugPanel() = runBlocking {
        // Port 0 lets the OS choose a free port, which is read back from server.address below.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The handler runs on the server's threads while the test thread reads the list, so
        // appends are synchronized.
        val paths = mutableListOf<String>()
        server.createContext("/") { exchange ->
            synchronized(paths) { paths += exchange.requestURI.toString() }
            val body = """{"data":"ok"}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // ApiClient needs a ConnectionLocalSource, which is given an in-memory Room database.
        // Main-thread queries are allowed because the calls come from runBlocking on the test
        // thread.
        val database = Room.inMemoryDatabaseBuilder(application, VpnDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        try {
            val store = SettingsStore(application, appConfig)
            val client = ApiClient(
                ConnectionLocalSource(database, 0),
                store,
                Json { ignoreUnknownKeys = true },
                application,
                AppPreferences(panelPreferences),
            )
            val port = server.address.port
            panelPreferences.edit().putString("UrlProvider.KEY_URL", "http://127.0.0.1:$port/first").commit()
            // Pairs with a null value are dropped and the rest become an encoded query. Here the
            // at sign becomes %40, as the first recorded path shows.
            val first = client.request("login", emptyMap(), arrayOf("email" to "a@b.c", "skip" to null))
            panelPreferences.edit().putString("UrlProvider.KEY_URL", "http://127.0.0.1:$port/second/").commit()
            client.request("login", emptyMap(), emptyArray())

            assertEquals("ok", first.data)
            // The first base has no trailing slash but still joins as /first/login. The second
            // base already ends in a slash, and neither path gets a doubled slash.
            assertEquals(listOf("/first/login?email=a%40b.c", "/second/login"), paths)
        } finally {
            database.close()
            server.stop(0)
        }
    }
}
