/*
 * Checks that GlobalConfigProvider.setupConfigurator writes a global config row into the in-memory
 * library database, and that PreferencesSync.current() reads the same row back. The row's URL,
 * version name, connection-config route and app label come from SettingsStore, AppConfig and the
 * package manager. Koin gets the context and settings before each test and is stopped after, so
 * anything that resolves them from Koin finds these instances. A second setup, run after the user
 * part is saved and the API URL changed, must keep that part and rebuild the route.
 */
package globalconfig

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.vpn.VpnGlobalConfigDaoImpl
import app.settings.SettingsStore
import com.brivofen.globalconfig.build.AppEnvironment
import com.brivofen.globalconfig.build.FlavorBuildType
import com.vpnlib.persistent.VpnLibraryDatabase
import config.AppConfig
import coroutines.TaskScope
import dependencies.ServiceDependencies
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import prefssync.PreferencesSync

/**
 * The splash's VPN configurator step stores the library's global config, which the library's
 * loaders read (no config means connect aborts); a later start refreshes the app's part and keeps
 * the user's part.
 */
@RunWith(RobolectricTestRunner::class)
class VpnConfiguratorJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val database = Room.inMemoryDatabaseBuilder(context, VpnLibraryDatabase::class.java)
        .allowMainThreadQueries().build()
    private lateinit var settings: SettingsStore

    @Before
    fun setUp() {
        // The version name "2.5.1" given here is the one the stored config is expected to carry.
        settings = SettingsStore(context, AppConfig("2.5.1", FlavorBuildType.PLAY_MARKET, AppEnvironment.PROD))
        // startKoin refuses to start while another Koin application is running, so tearDown has to
        // stop it before the next test.
        startKoin { modules(module { single { context }; single { settings } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        database.close()
    }

    @Test
    fun configuratorStoresTheConfigTheLibraryReads() = runBlocking {
        val dao = VpnGlobalConfigDaoImpl(database)
        val provider = GlobalConfigProvider(dao)
        val dependencies = object : ServiceDependencies {
            override fun logEvent(name: String, params: List<Pair<String, Any>>) = Unit
        }
        val library = PreferencesSync(dao, dependencies, TaskScope(Dispatchers.IO))
        // Nothing is stored before setup, so every value checked below can only come from
        // setupConfigurator.
        assertNull(library.current())

        provider.setupConfigurator()

        val stored = library.current()
        assertNotNull(stored)
        assertEquals(settings.apiUrl, stored!!.url)
        assertEquals("2.5.1", stored.versionName)
        // The route is the API URL with the path appended directly. The mirror URL set below has
        // no trailing slash, yet its expected route has one, so a slash is supplied before the
        // path is appended.
        assertEquals(settings.apiUrl + "vpn/connection-config", stored.connectionConfigRoute)
        assertEquals(context.applicationInfo.loadLabel(context.packageManager).toString(), stored.appName)

        // The user's part saved after the first start survives the next start's setup.
        val config = provider.observeConfig().first()!!
        // copy keeps the app's fields and changes only the exclusions, the token and the premium
        // flag, which make up the user part.
        provider.updateConfig(config.copy(exclusions = hashSetOf("org.example.bank"), token = "t0k", isPremium = true))
        settings.apiUrl = "https://mirror.example.org"
        provider.setupConfigurator()

        val again = library.current()!!
        assertEquals(hashSetOf("org.example.bank"), again.exclusions)
        // The token saved through updateConfig is read back as tokenFlow.
        assertEquals("t0k", again.tokenFlow)
        assertEquals(true, again.isPremium)
        assertEquals("https://mirror.example.org/vpn/connection-config", again.connectionConfigRoute)
    }
}
