package auth

import app.auth.dao.TokenDao
import app.auth.entity.AuthToken
import auth.repository.AuthRepositoryImpl

/**
 * Signs the user in or up on the backend and keeps the account token the backend returns on the
 * device: the auth_token row (fixed id 1) that later API requests read their bearer token from.
 * A failed request reaches the caller (as the ApiClient's NetworkException) and leaves the stored
 * token as it was.
 */
class AuthInteractor(
    private val authRepository: AuthRepositoryImpl,
    private val tokenDao: TokenDao,
) {

    /** Logs in with [email] and [password] and stores the returned token. */
    suspend fun signIn(email: String, password: String) {
        val response = authRepository.login(email, password)
        saveToken(response.data.token)
    }

    /** Registers [email] for the country [country] (ISO code) and stores the returned token. */
    suspend fun signUp(email: String, country: String) {
        val response = authRepository.register(email, country)
        saveToken(response.data.token)
    }

    private suspend fun saveToken(token: String) {
        tokenDao.insert(AuthToken(id = TOKEN_ID, token = token))
    }

    private companion object {
        /** The row id the token is always stored under (as in local.ConnectionLocalSource). */
        const val TOKEN_ID = 1
    }
}
