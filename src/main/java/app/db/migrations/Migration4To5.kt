/*
 * Moves the schema from version 4 to 5 by adding a nullable xray_xhttp_config text column to
 * active_pool_persistent; existing rows read NULL there.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration4To5: Adds xray_xhttp_config column to active_pool_persistent.
 */
class Migration4To5(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE active_pool_persistent ADD COLUMN xray_xhttp_config TEXT")
    }

    companion object {
        val MIGRATION_4_5 = Migration4To5(4, 5)
    }
}
