/*
 * Moves the schema from version 1 to 2 by adding two nullable TEXT header columns to
 * vpn_global_config. Existing rows hold NULL in both.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public object Migration1To2 : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `vpn_global_config` ADD COLUMN `connection_config_fvp_header` TEXT")
        db.execSQL("ALTER TABLE `vpn_global_config` ADD COLUMN `connection_config_uuid_header` TEXT")
    }
}
