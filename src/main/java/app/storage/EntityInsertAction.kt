/*
 * Inserts one entity through the DAO's insert adapter, and for mode 0 it wraps itself, switched to
 * mode 1, in a blocking write transaction on the DAO's database.
 */
package app.storage

import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection

class EntityInsertAction(val dao: EntityDao, val entity: EntityRecord, val mode: Int) : (SQLiteConnection) -> Unit {
    override fun invoke(db: SQLiteConnection) {
        when (this.mode) {
            0 -> {
                // Runs the actual insert (mode 1) inside a blocking write transaction
                performBlocking(dao.database, false, true, EntityInsertAction(dao, entity, 1))
            }

            else -> {
                // Any non-zero mode lands here and inserts on the connection it was given.
                dao.insertAdapter.insert(db, entity)
                return
            }
        }
    }
}
