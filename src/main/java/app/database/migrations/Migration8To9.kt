/*
 * Moves the schema from version 8 to 9. The empty-string default is what lets the NOT NULL column
 * be added to rows that already exist.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration8To9 : Migration(8, 9) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Добавляем поле v2ray_check_connection_url_dup с DEFAULT-значением
        db.execSQL("ALTER TABLE `vpn_global_config` ADD COLUMN `v2ray_check_connection_url_dup` TEXT NOT NULL DEFAULT ''")
    }
}
