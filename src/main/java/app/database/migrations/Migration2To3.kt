/*
 * Moves the schema from version 2 to 3 by adding six nullable INTEGER columns to
 * connection_config. Rows that already exist start with NULL in each of them.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public object Migration2To3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Each ALTER TABLE adds one column, so six statements are needed. DEFAULT NULL leaves old
        // rows at NULL instead of 0.
        database.execSQL("ALTER TABLE connection_config ADD COLUMN field_is_ike_supt INTEGER DEFAULT NULL")
        database.execSQL("ALTER TABLE connection_config ADD COLUMN field_is_xray_supt INTEGER DEFAULT NULL")
        database.execSQL("ALTER TABLE connection_config ADD COLUMN field_is_udp_supt INTEGER DEFAULT NULL")
        database.execSQL("ALTER TABLE connection_config ADD COLUMN field_is_tcp_supt INTEGER DEFAULT NULL")
        database.execSQL("ALTER TABLE connection_config ADD COLUMN field_is_udp_xor_supt INTEGER DEFAULT NULL")
        database.execSQL("ALTER TABLE connection_config ADD COLUMN field_is_tcp_xor_supt INTEGER DEFAULT NULL")
    }
}
