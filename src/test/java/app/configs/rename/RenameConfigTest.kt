/*
 * Stores configs through ConfigParser in an in-memory VpnDatabase and opens RenameViewModel on a
 * row's id, passed as the route argument. Both tests first run awaitConfig, which pumps the main
 * looper until the view model has loaded the row. One test then sends a name change and a save and
 * reads the row back through the DAO. The other only inspects the username and password in the
 * loaded state.
 */
package app.configs.rename

import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.config3.ConfigParser
import app.connection.ConnectionConfig
import app.db.ServerDao
import app.remote.RemoteClient
import com.brivofen.persistent.VpnDatabase
import crypto.AesDecryptor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * Renaming a saved config: the screen loads the stored name, the user edits it and saves, and
 * the database then holds the new name with the config text unchanged. Stored credentials are read
 * back whole, whatever characters they hold.
 */
@RunWith(RobolectricTestRunner::class)
class RenameConfigTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own empty in-memory
     * database.
     */
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), VpnDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        database.close()
    }

    /** Runs the main looper until the view model holds the stored config. */
    private suspend fun awaitConfig(vm: RenameViewModel) = withTimeout(5_000) {
        // idle runs the work posted to the main looper, and the 10 ms sleep gives the background
        // load time before the next check.
        while (vm.stateFlow.value.value()?.config == null) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun editedNameIsSavedAndReadBack() = runBlocking {
        val dao = ServerDao(database)
        val parser = ConfigParser(RemoteClient(dao), AesDecryptor())
        val link = "vless://user@203.0.113.7:443?security=tls#Office"
        val id = parser.saveProfile(ConnectionConfig(null, "Office", link, false, true))

        val vm = RenameViewModel(SavedStateHandle(mapOf("rename_config_screen_arg_id" to id.toString())), parser)
        awaitConfig(vm)
        // The first state carries the stored name, so the edit below starts from "Office".
        assertEquals("Office", vm.stateFlow.value.value()!!.name)

        vm.handleEvent(OnNameChange("Home office"))
        vm.handleEvent(LoginEvent.Save)

        val saved = withTimeout(5_000) { dao.observeById(id.toString()).first { it?.name == "Home office" } }
        assertEquals(link, saved!!.config)
        // Counting every row shows the save updated the existing row in place rather than
        // inserting a second one.
        assertEquals(1, dao.observeAll().first().size)
    }

    @Test
    fun credentialsWithSymbolsAndSpacesAreReadBackWhole() = runBlocking {
        val parser = ConfigParser(RemoteClient(ServerDao(database)), AesDecryptor())
        // The credentials hold a dot, an at sign, a space and a hyphen; the pair comparison fails
        // if the view model drops any character or cuts a value at the space.
        val ovpn = parser.appendCredentials("client\nauth-user-pass", "alice.b", "p@ss word-1")
        val id = parser.saveProfile(ConnectionConfig(null, "Home", ovpn, true, false))

        val vm = RenameViewModel(SavedStateHandle(mapOf("rename_config_screen_arg_id" to id.toString())), parser)
        awaitConfig(vm)
        val state = vm.stateFlow.value.value()!!
        assertEquals("alice.b" to "p@ss word-1", state.username to state.password)
    }
}
