/*
 * Runs a JDK HttpServer on a free local port that records each request's path and Authorization
 * header, answering 401 on token/check and 200 otherwise. Around it, the test wires ApiClient,
 * AuthRepositoryImpl and UserSession over an in-memory VpnDatabase holding the token "t1". The
 * stored token must fail validation, and logout must remove row 1. Exactly two requests may reach
 * the server, in order, both bearing "t1".
 */
package session

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.account.AccountFetcher
import app.auth.dao.TokenDaoImpl
import app.auth.entity.AuthToken
import app.geolocation.GeolocationRepository
import app.config.ConfigHolder
import app.location.GeolocationRepositoryImpl
import analytics.AdjustState
import app.network.client.ApiClient
import app.network.client.GeolocationClient
import app.prefs.AppPreferences
import app.remoteconfig.ConfigFetcher
import app.remoteconfig.RemoteConfig
import app.settings.SettingsStore
import auth.repository.AuthRepositoryImpl
import com.brivofen.globalconfig.build.AppEnvironment
import com.brivofen.globalconfig.build.FlavorBuildType
import com.brivofen.persistent.VpnDatabase
import com.sun.net.httpserver.HttpServer
import config.AppConfig
import geoapi.GeolocationApi
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import local.ConnectionLocalSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class UserSessionTest {
    private val application: Application = ApplicationProvider.getApplicationContext()
    /**
     * These preferences get the base URL at the first step of the test, before SettingsStore is
     * built from them.
     */
    private val panelPreferences = application.getSharedPreferences("APP_SCOPE", Context.MODE_PRIVATE)
    private val appConfig = AppConfig("1.2.3", FlavorBuildType.FREE_APK, AppEnvironment.CUSTOM)

    @Test
    fun splashSignsOutWhenTheBackendRejectsTheStoredToken() = runBlocking {
        // Port 0 binds any free port; a backlog of 0 lets the system choose its default.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val calls = mutableListOf<String>()
        // The handler runs on the server's thread while the test thread reads the list at the end,
        // so appends are synchronized.
        server.createContext("/") { exchange ->
            synchronized(calls) { calls += "${exchange.requestURI} ${exchange.requestHeaders.getFirst("Authorization")}" }
            // The token check is refused; the logout call is accepted.
            val status = if (exchange.requestURI.path.endsWith("token/check")) 401 else 200
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        server.start()
        val database = Room.inMemoryDatabaseBuilder(application, VpnDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        // The finally block closes the database and stops the server even when an assertion fails.
        try {
            // commit writes synchronously, so the URL is in place when SettingsStore reads it.
            // Requests land under "/api/...", so the client adds the endpoint after this path.
            panelPreferences.edit().putString("UrlProvider.KEY_URL", "http://127.0.0.1:${server.address.port}/api").commit()
            val settings = SettingsStore(application, appConfig)
            val json = Json { ignoreUnknownKeys = true }
            val preferences = AppPreferences(application.getSharedPreferences("session-test", Context.MODE_PRIVATE))
            val apiClient = ApiClient(ConnectionLocalSource(database, 0), settings, json, application, preferences)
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
            val tokens = TokenDaoImpl(database)
            // Row 1 is the one ConnectionLocalSource reads, so ApiClient sends "Bearer t1".
            tokens.insert(AuthToken(id = 1, token = "t1"))
            val session = UserSession(
                AuthRepositoryImpl(apiClient, remoteConfig),
                tokens,
                database.sessionDao(),
                AccountFetcher(apiClient, database.sessionDao()),
            )

            // The 401 from token/check makes validateToken return false.
            assertFalse(session.validateToken())
            // Logout still sends the stored token before the row is removed.
            session.logout()

            assertNull(tokens.getToken(1))
            // The exact list also checks the order and that no other request reached the server.
            assertEquals(listOf("/api/token/check Bearer t1", "/api/logout Bearer t1"), calls)
        } finally {
            database.close()
            // A delay of 0 stops the server without waiting for exchanges still open.
            server.stop(0)
        }
    }
}
