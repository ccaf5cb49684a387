/*
 * Moves the schema from version 4 to 5 by creating vpn_stats. IF NOT EXISTS means an existing
 * table is left as it is.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration4To5 : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""
            CREATE TABLE IF NOT EXISTS vpn_stats (
                id INTEGER NOT NULL PRIMARY KEY,
                max_connect_duration INTEGER NOT NULL
            )
        """)
    }

}
