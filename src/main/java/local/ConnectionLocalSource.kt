package local

import app.auth.dao.TokenDao
import app.auth.dao.TokenDaoImpl
import app.auth.entity.AuthToken
import com.brivofen.persistent.VpnDatabase

/**
 * The account token kept on the device for API requests: the auth_token row of [database], read
 * through [TokenDao]. The token is kept under the fixed row id 1, so a new token replaces the old
 * one.
 *
 * [kind] is the id of the database's DAO the token is read through, in the numbering of
 * app.persistent.dao.DaoFactory; 0, the token DAO, is the only one that holds the token.
 */
class ConnectionLocalSource(database: VpnDatabase, kind: Int) {

    private val tokenDao: TokenDao = when (kind) {
        0 -> TokenDaoImpl(database)
        else -> throw IllegalArgumentException("DAO $kind does not hold the auth token")
    }

    /** The stored token, or null when none is stored (signed out and no premium token). */
    suspend fun getToken(): AuthToken? = tokenDao.getToken(TOKEN_ID)

    private companion object {
        /** The id the token row is always stored under. */
        const val TOKEN_ID = 1
    }
}
