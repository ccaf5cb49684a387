/*
 * Moves the schema from version 6 to 7 by rebuilding vpn_global_config without
 * max_connection_duration and with defaults on most required columns. It creates a new table,
 * copies the rows, drops the old table, then renames the new one.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration6To7 : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""
            CREATE TABLE vpn_global_config_new (
                id INTEGER PRIMARY KEY NOT NULL,
                app_name TEXT NOT NULL DEFAULT '',
                url TEXT NOT NULL DEFAULT '',
                creepy TEXT NOT NULL DEFAULT '',
                version_name TEXT NOT NULL DEFAULT '',
                connection_config_route TEXT NOT NULL DEFAULT '',
                v2ray_check_connection_url TEXT NOT NULL DEFAULT '',
                geolocation TEXT,  -- JSON или другой сериализованный формат
                token_flow TEXT,
                exclusions_flow TEXT,
                is_premium INTEGER NOT NULL DEFAULT 0,
                app_preset TEXT NOT NULL
            )
            """)
        // Columns are copied by name, and max_connection_duration is not in the list, so its
        // values are lost for every row. app_preset has no default here, so old rows must already
        // hold a non-null value, which the version 4 rebuild enforces.
        database.execSQL("""
            INSERT INTO vpn_global_config_new (
                id, app_name, url, creepy, version_name, 
                connection_config_route, v2ray_check_connection_url, 
                geolocation, token_flow, exclusions_flow, 
                is_premium, app_preset
            )
            SELECT 
                id, app_name, url, creepy, version_name, 
                connection_config_route, v2ray_check_connection_url, 
                geolocation, token_flow, exclusions_flow, 
                is_premium, app_preset
            FROM vpn_global_config
            """)
        // The drop must come before the rename because the new table takes the old table's name.
        database.execSQL("DROP TABLE vpn_global_config")
        database.execSQL("ALTER TABLE vpn_global_config_new RENAME TO vpn_global_config")
    }
}
