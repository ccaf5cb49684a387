package app.auth.dao

import app.auth.entity.AuthToken
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import dorvetor.MultiEntityInsertAdapter

/**
 * Room-backed [TokenDao]. Both writes run in a write transaction through [AuthTokenWriteAction].
 */
class TokenDaoImpl(private val __db: RoomDatabase) : TokenDao {
    /** INSERT OR REPLACE into auth_token (kind 6 of the shared insert adapter). */
    val converter: EntityInsertAdapter<Any> = MultiEntityInsertAdapter(6)

    /** DELETE from auth_token by id. */
    val mapper: AuthTokenDeleteAdapter = AuthTokenDeleteAdapter()

    override suspend fun insert(token: AuthToken) {
        performSuspending(__db, false, true, AuthTokenWriteAction(this, token, 0))
    }

    override suspend fun delete(token: AuthToken) {
        performSuspending(__db, false, true, AuthTokenWriteAction(this, token, 1))
    }
}
