/*
 * Moves the schema from version 6 to 7 by creating connection_config with an autoincrementing id,
 * required name and config text, and two nullable integer availability flags.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration6To7: Creates the `connection_config` table.
 */
class Migration6To7(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS keeps this step from failing when the table is already present.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `connection_config` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "`name` TEXT NOT NULL, " +
                "`config` TEXT NOT NULL, " +
                "`field_ovpn_available` INTEGER, " +
                "`field_xray_available` INTEGER)",
        )
    }

    companion object {
        val MIGRATION_6_7 = Migration6To7(6, 7)
    }
}
