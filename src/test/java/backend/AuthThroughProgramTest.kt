package backend

import app.account.AccountFetcher
import app.network.BaseResponse
import app.network.EmailExistException
import app.network.UserNotFoundException
import auth.entity.AuthResponse
import auth.entity.CheckTokenResponse
import auth.entity.ForgotRequest
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.SessionDaoImpl
import java.security.MessageDigest

/**
 * Sign up, sign in, account, token check, password reset and logout against the stand-in, sent as
 * auth.repository.AuthRepositoryImpl sends them, through the program's ApiClient.
 */
@RunWith(RobolectricTestRunner::class)
class AuthThroughProgramTest : ProgramAgainstStandIn() {
    private val email = "new.user@mail.example"

    /**
     * The sign-up body reuses ForgotRequest's shape, an email plus account_lang, and carries no
     * password.
     */
    private suspend fun register(address: String): BaseResponse<AuthResponse> = api.httpClient.post {
        url("register")
        contentType(ContentType.Application.Json)
        setBody(ForgotRequest(email = address, accountLang = "en"))
    }.body()

    private suspend fun login(address: String, password: String): BaseResponse<AuthResponse> = api.httpClient.post {
        url("login")
        contentType(ContentType.Application.Json)
        // The password goes out as the lowercase hex MD5 digest of its UTF-8 bytes. Each byte
        // becomes two hex digits, giving 32 characters.
        setBody(mapOf("email" to address, "password" to MessageDigest.getInstance("MD5").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }))
    }.body()

    private suspend fun checkToken(): BaseResponse<CheckTokenResponse> = api.httpClient.post {
        url("token/check")
        // The Authorization header is added only when a token is stored. Without keepToken, the
        // check goes out unauthenticated.
        api.tokenStore.getToken()?.token?.let { header("Authorization", "Bearer $it") }
        contentType(ContentType.Application.Json)
    }.body()

    @Test
    fun signUpSignInAccountResetAndLogout(): Unit = runBlocking {
        assertTrue(register(email).data.token.isNotBlank())
        // Signing up a second time with the same address must fail with EmailExistException as the
        // cause.
        failureCause<EmailExistException> { runBlocking { register(email) } }
        val password = checkNotNull(backend.passwordOf(email)) { "sign up recorded no password" }

        // A wrong password is reported as UserNotFoundException, not as a separate credentials
        // error.
        failureCause<UserNotFoundException> { runBlocking { login(email, password + "x") } }
        val token = login(email, password).data.token
        // checkToken later reads this stored token back through api.tokenStore.
        keepToken(token)

        val fetcher = AccountFetcher(api, SessionDaoImpl(database))
        val account = fetcher.fetchAccount()
        assertEquals(email, account.email)
        assertEquals("free", account.type)
        assertFalse(account.hasActivePremium())
        // accountFlow is expected to emit the account that fetchAccount has just saved through
        // SessionDaoImpl.
        assertEquals(email, fetcher.accountFlow().first()?.email)
        checkToken()

        backend.setPremium(email, 30)
        assertTrue(fetcher.fetchAccount().hasActivePremium())

        api.httpClient.post {
            url("forgot")
            contentType(ContentType.Application.Json)
            setBody(ForgotRequest(email = email, accountLang = "de"))
        }.body<Unit>()
        assertEquals(listOf(email to "de"), backend.resetRequests.map { it.email to it.language })

        api.httpClient.post {
            url("logout")
            header("Authorization", "Bearer $token")
            contentType(ContentType.Application.Json)
        }.body<Unit>()
        // After logout the same token is rejected with 401, and fetching the account fails as
        // well.
        val rejected = failureCause<ClientRequestException> { runBlocking { checkToken() } }
        assertEquals(401, rejected.response.status.value)
        failureCause<ClientRequestException> { runBlocking { fetcher.fetchAccount() } }
    }
}
