package backend

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.dao.TokenDaoImpl
import app.auth.entity.AuthToken
import app.network.NetworkException
import app.network.client.ApiClient
import app.prefs.AppPreferences
import app.settings.SettingsStore
import com.brivofen.globalconfig.build.AppEnvironment
import com.brivofen.globalconfig.build.FlavorBuildType
import com.brivofen.persistent.VpnDatabase
import config.AppConfig
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import local.ConnectionLocalSource
import org.junit.After
import org.junit.Assert.fail

/**
 * The program's own API client, pointed at the backend stand-in the way a user does it: a CUSTOM
 * environment whose API domain is set in the debug panel (the "UrlProvider.KEY_URL" preference).
 */
abstract class ProgramAgainstStandIn {
    protected val application: Application = ApplicationProvider.getApplicationContext()
    protected val backend = BackendServer().start()
    protected val database: VpnDatabase = Room.inMemoryDatabaseBuilder(application, VpnDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    private val panel = application.getSharedPreferences("APP_SCOPE", Context.MODE_PRIVATE)
    protected val settings = SettingsStore(application, AppConfig("1.2.3", FlavorBuildType.FREE_APK, AppEnvironment.CUSTOM))
    protected val api: ApiClient

    init {
        panel.edit().putString("UrlProvider.KEY_URL", backend.baseUrl).commit()
        api = ApiClient(ConnectionLocalSource(database, 0), settings, Json { ignoreUnknownKeys = true }, application, AppPreferences(panel))
    }

    /** Keeps [token] as the signed-in account's token, as the program does after sign in. */
    protected fun keepToken(token: String) = runBlocking { TokenDaoImpl(database).insert(AuthToken(id = 1, token = token)) }

    protected inline fun <reified T : Throwable> failureCause(block: () -> Unit): T {
        try {
            block()
        } catch (e: NetworkException) {
            return e.cause as? T ?: throw AssertionError("cause ${e.cause} is not ${T::class.simpleName}", e)
        }
        fail("no NetworkException")
        throw IllegalStateException()
    }

    @After
    fun closeStandIn() {
        database.close()
        backend.stop()
    }
}

/** The store never pays: only a test makes an account premium, here. */
fun BackendServer.setPremium(email: String, days: Int) {
    account(email)?.premiumDays = days
}
