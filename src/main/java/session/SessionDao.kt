package session

import app.account.AccountEntity
import kotlinx.coroutines.flow.Flow

/**
 * Access to the app database's account table: the signed-in account, held as the row with id 1.
 */
interface SessionDao {
    /** Stores [account], replacing a row with the same id. */
    suspend fun insert(account: AccountEntity)

    /** The stored account, or null when signed out. */
    suspend fun get(): AccountEntity?

    /** The stored account (null while signed out); emits again after each write. */
    fun observe(): Flow<AccountEntity?>

    /** Removes every account row. */
    suspend fun deleteAll()
}
