/*
 * Opens an unnamed SQLite database at version 6 whose callbacks do nothing, so the schema starts
 * empty, then runs MIGRATION_6_7 on it directly. It inserts two rows that give only name and
 * config. The last row's id and its field_ovpn_available show that the migration creates
 * connection_config with an auto-assigned id and a column left null when no value is given.
 */
package app.db.migrations

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MigrationTest {
    @Test
    fun migration6To7AddsConnectionConfigWithNullableAvailability() {
        val helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext())
                .name(null)
                .callback(object : SupportSQLiteOpenHelper.Callback(6) {
                    override fun onCreate(db: androidx.sqlite.db.SupportSQLiteDatabase) = Unit
                    override fun onUpgrade(db: androidx.sqlite.db.SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
                })
                .build()
        )
        val db = helper.writableDatabase
        Migration6To7.MIGRATION_6_7.migrate(db)
        db.execSQL("INSERT INTO connection_config (name, config) VALUES (?, ?)", arrayOf<Any>("home", "vless://x"))
        db.execSQL("INSERT INTO connection_config (name, config) VALUES (?, ?)", arrayOf<Any>("work", "conf://y"))
        db.query("SELECT id, field_ovpn_available FROM connection_config ORDER BY id").use { c ->
            c.moveToLast()
            assertEquals(2, c.getInt(0))
            assertEquals(true, c.isNull(1))
        }
    }
}
