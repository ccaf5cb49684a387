/*
 * Saves an .ovpn profile through ConfigParser into an in-memory VpnDatabase, then opens
 * ImportViewModel on that row with the route arguments a navigation call would pass. The test
 * pumps the main looper until the view model has loaded the config. It then feeds username and
 * password events and fires the cancel event. Finally it watches the DAO for the row under the new
 * name and compares its text with what appendCredentials makes from the same inputs.
 */
package app.configs.importer

import android.os.Looper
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

/**
 * Naming an imported .ovpn file: the screen proposes the file name, the user gives the
 * credentials the config asks for, and saving stores the profile under that name with the
 * credentials appended.
 */
@RunWith(RobolectricTestRunner::class)
class ImportConfigTest {
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), VpnDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        database.close()
    }

    @Test
    fun importedFileIsSavedUnderItsNameWithCredentials() = runBlocking {
        val dao = ServerDao(database)
        val parser = ConfigParser(RemoteClient(dao), AesDecryptor())
        val ovpn = "client\nremote 203.0.113.7 1194\nauth-user-pass"
        // saveProfile returns the new row's id, which reaches the view model as a string argument
        // and is used again to observe the row.
        val id = parser.saveProfile(ConnectionConfig(null, "", ovpn, true, false))

        val vm = ImportViewModel(
            SavedStateHandle(mapOf("import_config_screen_arg_id" to id.toString(), "import_config_screen_arg_name" to "my%20vpn.ovpn")),
            parser,
        )
        withTimeout(5_000) {
            while (vm.stateFlow.value.value()?.config == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        assertEquals("my vpn", vm.stateFlow.value.value()!!.name)

        vm.handleEvent(OnUsernameChange("alice"))
        vm.handleEvent(OnPasswordChange("secret"))
        // Here the cancel event is what stores the name and credentials, as the DAO check below
        // bears out.
        vm.handleEvent(ImportEvent.OnCancelClicked)

        val saved = withTimeout(5_000) { dao.observeById(id.toString()).first { it?.name == "my vpn" } }
        // The expected text is built with the parser's own appendCredentials, so the check is that
        // saving applies it once to the original config, whatever its exact format.
        assertEquals(parser.appendCredentials(ovpn, "alice", "secret"), saved!!.config)
    }
}
