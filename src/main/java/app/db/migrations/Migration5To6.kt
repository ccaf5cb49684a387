/*
 * Moves the schema from version 5 to 6 by dropping active_pool_persistent and pool_holder_entity,
 * which discards their rows; IF EXISTS lets each drop pass when its table is missing.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration5To6: Drops the `active_pool_persistent` and `pool_holder_entity` tables.
 */
class Migration5To6(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS active_pool_persistent")
        db.execSQL("DROP TABLE IF EXISTS pool_holder_entity")
    }

    companion object {
        val MIGRATION_5_6 = Migration5To6(5, 6)
    }
}
