/*
 * Moves the schema from version 3 to 4 by rebuilding vpn_global_config with a new app_preset TEXT
 * NOT NULL column. A new table is created, and every row is copied with app_preset set to an empty
 * string. The old table is then dropped and the new one renamed to the old name. The order is
 * required: the copy reads both tables, and the rename only works once the old name is free. For
 * example, a row with id 1 keeps its twelve existing values and gains app_preset = ''.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration3To4 : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Шаг 1: Создаем новую таблицу с app_preset NOT NULL
        database.execSQL("""
            CREATE TABLE VpnGlobalConfigPersistent_new (
                id INTEGER PRIMARY KEY NOT NULL,
                app_name TEXT NOT NULL,
                max_connection_duration INTEGER NOT NULL,
                url TEXT NOT NULL,
                creepy TEXT NOT NULL,
                version_name TEXT NOT NULL,
                connection_config_route TEXT NOT NULL,
                v2ray_check_connection_url TEXT NOT NULL,
                geolocation TEXT,
                token_flow TEXT,
                exclusions_flow TEXT,
                is_premium INTEGER NOT NULL,
                app_preset TEXT NOT NULL DEFAULT ''
            )
        """)

        // Шаг 2: Переносим данные из старой таблицы
        // Для app_preset подставляем пустую строку
        database.execSQL("""
            INSERT INTO VpnGlobalConfigPersistent_new (
                id, app_name, max_connection_duration, url, creepy, version_name,
                connection_config_route, v2ray_check_connection_url, geolocation,
                token_flow, exclusions_flow, is_premium, app_preset
            )
            SELECT 
                id, app_name, max_connection_duration, url, creepy, version_name,
                connection_config_route, v2ray_check_connection_url, geolocation,
                token_flow, exclusions_flow, is_premium, ''
            FROM vpn_global_config
        """)

        // Шаг 3: Удаляем старую таблицу
        database.execSQL("DROP TABLE vpn_global_config")

        // Шаг 4: Переименовываем новую таблицу
        database.execSQL("ALTER TABLE VpnGlobalConfigPersistent_new RENAME TO vpn_global_config")
    }
}
