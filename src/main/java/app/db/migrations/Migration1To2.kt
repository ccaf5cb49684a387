package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration1To2: Adds `is_torrent` column (INTEGER DEFAULT 0 NOT NULL) to the `server` table.
 */
class Migration1To2(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite requires a default for an added NOT NULL column. Existing rows get 0.
        db.execSQL("ALTER TABLE server ADD COLUMN is_torrent INTEGER DEFAULT 0 NOT NULL")
    }

    companion object {
        val MIGRATION_1_2 = Migration1To2(1, 2)
    }
}
