/*
 * Drives SettingsViewModel with its real collaborators over two in-memory Room databases. The
 * app's VpnDatabase backs the ServerDao that the parser and the view model share, and
 * VpnLibraryDatabase backs the interactor that vpnLibrary builds. The test sends one deep-link
 * event and reads the saved row straight from the DAO. It then pumps the main looper until the
 * view model's state lists that same row.
 */
package app.config.sync

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.config3.ConfigParser
import app.db.ServerDao
import app.remote.RemoteClient
import com.brivofen.persistent.VpnDatabase
import com.vpnlib.persistent.VpnLibraryDatabase
import crypto.AesDecryptor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vpn.VpnInteractor
import vpn.vpnLibrary

/**
 * Adding a vless:// link on the home-proxy screen: the config is saved under the link's remark
 * and shows up in the screen's list, and the first VLESS config raises its popup.
 */
@RunWith(RobolectricTestRunner::class)
class ImportLinkTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * allowMainThreadQueries lets DAO calls made on the test thread or the Robolectric main looper
     * run without Room's main-thread check throwing.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, VpnLibraryDatabase::class.java)
        .allowMainThreadQueries().build()
    private val appDatabase = Room.inMemoryDatabaseBuilder(context, VpnDatabase::class.java)
        .allowMainThreadQueries().build()

    /**
     * Both in-memory databases are closed after each test, and their rows go with them, so no
     * config carries over into another test.
     */
    @After
    fun tearDown() {
        database.close()
        appDatabase.close()
    }

    /**
     * vpnLibrary returns a pair, and only its first element, the interactor, is used; it is built
     * over the same library database the test closes.
     */
    private fun interactor(): VpnInteractor = vpnLibrary(context, database).first

    @Test
    fun vlessLinkIsSavedAndListed() = runBlocking {
        val dao = ServerDao(appDatabase)
        val vm = SettingsViewModel(context, ConfigParser(RemoteClient(dao), AesDecryptor()), dao, interactor())
        val link = "vless://user@203.0.113.7:443?security=tls#Office"

        vm.handleEvent(SetUrlDeepLink(link))

        // observeAll emits the table's current contents first, which may be empty, so first with
        // isNotEmpty waits for the insert that the deep-link event starts.
        val saved = withTimeout(5_000) { dao.observeAll().first { it.isNotEmpty() } }
        assertEquals(link, saved.single().config)
        withTimeout(5_000) {
            // Each round idles the main looper so the view model's posted state updates run, then
            // sleeps 10 ms to give the background save and reload time.
            while (vm.stateFlow.value.value()?.configs.isNullOrEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        val state = vm.stateFlow.value.value()!!
        // Matching ids show that the listed config is the stored row itself, not a separate entry
        // built from the link.
        assertEquals(saved.single().id, state.configs.single().id)
        assertEquals(link, state.configs.single().config)
        assertTrue(state.showVlessFirstAddingPopup)
    }
}
