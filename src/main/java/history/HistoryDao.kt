package history

import app.push.PushPersistent

/**
 * Access to the app database's push_persistent table: the last push registration (token, locale
 * and geo) sent to the backend.
 */
interface HistoryDao {
    /** Stores [push], replacing a row with the same id. */
    suspend fun insert(push: PushPersistent)

    /** The stored registration, or null when there is none. */
    suspend fun get(): PushPersistent?

    /** Removes every row. */
    suspend fun deleteAll()
}
