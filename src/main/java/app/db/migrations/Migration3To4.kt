/*
 * Moves the schema from version 3 to 4 by dropping pool_entity and creating pool_holder_entity,
 * which has a required integer id key and a nullable text payload.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration3To4: Drops the `pool_entity` table and creates the
 *   `pool_holder_entity` table.
 */
class Migration3To4(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF EXISTS keeps this drop from failing when the table is absent.
        db.execSQL("DROP TABLE IF EXISTS pool_entity")
        db.execSQL("""
        CREATE TABLE IF NOT EXISTS pool_holder_entity (
            id INTEGER NOT NULL PRIMARY KEY,
            field_payload TEXT
        )
        """.trimIndent())
    }

    companion object {
        val MIGRATION_3_4 = Migration3To4(3, 4)
    }
}
