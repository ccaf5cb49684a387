/*
 * Moves the schema from version 7 to 8 by adding a nullable protocol TEXT column to
 * table_connection_status.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration7To8 : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""
            ALTER TABLE table_connection_status
            ADD COLUMN protocol TEXT
            """)
    }
}
