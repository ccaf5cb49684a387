package session

import account.Account
import app.account.AccountFetcher
import app.auth.dao.TokenDao
import app.network.NetworkException
import auth.repository.AuthRepositoryImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The user's sign-in session on this device: the token check with the backend and signing out,
 * which ends the session on the backend and removes the stored token ([tokenDao]) and the stored
 * account ([sessionDao]). The signed-in account itself is read through [accountFetcher].
 */
class UserSession(
    private val authRepository: AuthRepositoryImpl,
    private val tokenDao: TokenDao,
    private val sessionDao: SessionDao,
    private val accountFetcher: AccountFetcher,
) {

    /** The stored account (null while signed out); emits again after each change. */
    fun accountFlow(): Flow<Account?> = accountFetcher.accountFlow()

    /** The stored token (null while signed out); emits again after each change of the token. */
    fun observe(): Flow<app.auth.AuthToken?> =
        tokenDao.observe(TOKEN_ID).map { entity -> entity?.let { app.auth.AuthToken(it.token) } }

    /**
     * True when the backend accepts the stored token, false when it rejects it (a client error
     * status). Other failures (no network, server errors, ...) reach the caller.
     */
    suspend fun validateToken(): Boolean =
        try {
            authRepository.checkToken()
            true
        } catch (e: NetworkException) {
            if (e.code in 400..499) false else throw e
        }

    /**
     * Signs out: tells the backend (its failure is ignored), then removes the stored token and
     * account.
     */
    suspend fun logout() {
        authRepository.logout()
        tokenDao.getToken(TOKEN_ID)?.let { tokenDao.delete(it) }
        sessionDao.deleteAll()
    }

    private companion object {
        /** The row id the token is always stored under (as in local.ConnectionLocalSource). */
        const val TOKEN_ID = 1
    }
}
