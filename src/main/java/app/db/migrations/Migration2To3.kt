package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration2To3: Adds `has_ads` column (INTEGER DEFAULT 0 NOT NULL) to the `server` table,
 *   and creates the `push_persistent` table.
 */
class Migration2To3(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The default fills existing rows with 0, which the NOT NULL column needs.
        db.execSQL("ALTER TABLE server ADD COLUMN has_ads INTEGER DEFAULT 0 NOT NULL")
        // IF NOT EXISTS keeps this from failing when the table already exists. locale and geo must
        // be given on every insert.
        db.execSQL("""
        CREATE TABLE IF NOT EXISTS push_persistent (
            id INTEGER PRIMARY KEY NOT NULL,
            active_token TEXT,
            locale TEXT NOT NULL,
            geo TEXT NOT NULL
        )
        """.trimIndent())
    }

    companion object {
        val MIGRATION_2_3 = Migration2To3(2, 3)
    }
}
