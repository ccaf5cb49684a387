package app.storage

import androidx.room.RoomDatabase
import dorvetor.MultiEntityInsertAdapter

/**
 * Room access to the transactions table; rows are written through [insertAdapter] (see
 * EntityInsertAction).
 */
class EntityDao(val database: RoomDatabase) {
    /**
     * Any kind past 12 binds a transactions row (INSERT OR REPLACE keyed by product id).
     */
    val insertAdapter = MultiEntityInsertAdapter(13)
}
