package app.auth.dao

import app.auth.entity.AuthToken
import kotlinx.coroutines.flow.Flow

/**
 * Access to the auth_token table.
 */
interface TokenDao {
    /** Stores [token], replacing a row with the same id. */
    suspend fun insert(token: AuthToken)

    /** Removes the row with the id of [token]. */
    suspend fun delete(token: AuthToken)

    /** The row with [id], or null when there is none. */
    suspend fun getToken(id: Int): AuthToken?

    /** The row with [id] (null when there is none); emits again after each change of auth_token. */
    fun observe(id: Int): Flow<AuthToken?>
}
