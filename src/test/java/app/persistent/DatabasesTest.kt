/*
 * Checks the schemas Room builds for the app's two databases by comparing each one's SQLite
 * version and its table names read from sqlite_master. Both tests open in-memory databases under
 * Robolectric and take the writable SQLite handle, which makes Room create the schema. They then
 * remove the bookkeeping tables that Android and Room add themselves before comparing the sets of
 * names.
 */
package app.persistent

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.database.migrations.Migration1To2
import app.database.migrations.Migration2To3
import app.database.migrations.Migration3To4
import app.database.migrations.Migration4To5
import app.database.migrations.Migration5To6
import app.database.migrations.Migration6To7
import app.database.migrations.Migration7To8
import app.database.migrations.Migration8To9
import com.brivofen.persistent.VpnDatabase
import com.vpnlib.persistent.VpnLibraryDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabasesTest {
    /**
     * Collects every table name in the schema. `use` closes the cursor even if reading throws, and
     * returning a set makes the comparison ignore order.
     */
    private fun tables(db: androidx.sqlite.db.SupportSQLiteDatabase): Set<String> =
        db.query("SELECT name FROM sqlite_master WHERE type = 'table'").use { c ->
            buildSet { while (c.moveToNext()) add(c.getString(0)) }
        }

    @Test
    fun appDatabaseCreatesItsTwelveTablesAtVersion7() {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), VpnDatabase::class.java).build()
        // Asking for the writable database is what makes Room open and create the schema; before
        // this call no tables exist.
        val sqlite = db.openHelper.writableDatabase
        assertEquals(7, sqlite.version)
        assertEquals(
            setOf("auth_token", "last_known_app_version", "server", "server_node", "selected_server", "settings",
                "geolocation", "app_exceptions", "account", "transactions", "push_persistent", "connection_config"),
            tables(sqlite) - setOf("android_metadata", "room_master_table", "sqlite_sequence"),
        )
    }

    @Test
    fun libraryDatabaseOpensWithTheMigrationChainOfVpnApplication() {
        // A fresh in-memory database is created directly at its current version, so its tables
        // come from the entity definitions and the registered migrations do not run here.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), VpnLibraryDatabase::class.java)
            .addMigrations(Migration1To2, Migration2To3, Migration3To4, Migration4To5, Migration5To6, Migration6To7, Migration7To8, Migration8To9)
            .build()
        val sqlite = db.openHelper.writableDatabase
        // Both the version and the table set must match, so a schema change without a version bump
        // fails one of the assertions.
        assertEquals(9, sqlite.version)
        assertEquals(
            setOf("vpn_config", "vpn_global_config", "vpn_protocol", "vpn_stats", "connection_config", "table_connection_status"),
            tables(sqlite) - setOf("android_metadata", "room_master_table", "sqlite_sequence"),
        )
    }
}
