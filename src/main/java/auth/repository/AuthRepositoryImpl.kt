/*
 * Sends account requests (password reset, logout, login, registration and token check) as JSON
 * POSTs through the shared ApiClient's HTTP client. Each method builds its own Ktor request and
 * decodes the reply by runtime type. Every request reads the stored token fresh from the client's
 * token store, so a token saved after one call is used by the next. Forgot and register first map
 * the country through resolveDomain, which may add a website query parameter, and login hashes the
 * password before sending. Login, register and forgot leave out the bearer token whenever a stored
 * premium preference string is non-empty.
 */
package auth.repository

import app.network.BaseResponse
import app.network.client.ApiClient
import app.remoteconfig.RemoteConfig
import auth.entity.AuthResponse
import auth.entity.CheckTokenResponse
import auth.entity.ForgotRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.InternalAPI
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlin.reflect.typeOf

/**
 * The opt-in covers the direct assignment of body and bodyType on the request builder.
 */
@OptIn(InternalAPI::class)
class AuthRepositoryImpl(
    private val authContext: ApiClient,
    private val domainProvider: RemoteConfig,
) {

    suspend fun forgotPassword(email: String, country: String) {
        // A null domain, for any country other than sa or ru, means no website parameter is added.
        val domain: String? = resolveDomain(country)
        val extraHeaders: Map<String, String>? =
            domain?.let { mapOf("website" to it) }
        // The account language is the device's default language code, such as en, not the full
        // locale tag.
        val locale: String = Locale.getDefault().language
        val data: ForgotRequest = ForgotRequest(email = email, accountLang = locale)
        val request = HttpRequestBuilder().apply {
            method = HttpMethod.Post
            url("forgot")
            val autheToken: String? = authContext.tokenStore.getToken()?.token
            val premiumKey: String? =
                authContext.preferences.prefs.getString("AuthRepositoryImpl.KEY_PREMIUM_NO_AUTH_TOKEN", "")
            // The token is attached only when the premium preference is absent or empty and a
            // token exists; orEmpty treats a null preference as empty.
            if (premiumKey.orEmpty().isEmpty() && autheToken != null)
                header("Authorization", "Bearer " + autheToken)
            // Despite the map's name, each entry is sent as a URL query parameter, not as a
            // header.
            extraHeaders?.forEach { (key, value) ->
                parameter(key, value)
            }
            contentType(ContentType.Application.Json)
            body = data
            // Type info is built without its KType when that cannot be resolved
            bodyType = TypeInfo(Any::class, try { typeOf<Any>() } catch (e: Throwable) { null })
        }
        // The reply body is decoded as Unit and discarded, so nothing is returned; an exception
        // from the request is not caught here and reaches the caller.
        HttpStatement(request, authContext.httpClient).execute().call
            .bodyNullable(TypeInfo(Unit::class, try { typeOf<Unit>() } catch (e: Throwable) { null })) as Unit
    }

    suspend fun logout() {
        // Any failure of the logout call is ignored
        runCatching {
            val request = HttpRequestBuilder().apply {
                method = HttpMethod.Post
                url("logout")
                val autheToken: String? = authContext.tokenStore.getToken()?.token
                // Unlike login, logout sends the token whenever one is stored, without checking
                // the premium preference.
                if (autheToken != null)
                    header("Authorization", "Bearer " + autheToken)
                contentType(ContentType.Application.Json)
            }
            HttpStatement(request, authContext.httpClient).execute().call
                .bodyNullable(TypeInfo(Unit::class, try { typeOf<Unit>() } catch (e: Throwable) { null })) as Unit
        }
    }


    suspend fun login(
        email: String,
        password: String,
    ): BaseResponse<AuthResponse> {
        // The password is sent as its MD5 digest in lowercase hex.
        val md5Password: String = try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(password.toByteArray())
            val messageDigest = digest.digest()
            val hexString: String = messageDigest.fold(StringBuilder()) { acc, b ->
                val hex = Integer.toHexString(b.toInt().and(0xFF))
                acc.append(
                    hex.padStart(2, '0')
                )
            }
                .toString()
            hexString
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            password
        }
        // A plain map is serialized as the JSON body through setBody, whereas forgot and register
        // assign body and bodyType directly.
        val data = mapOf(
            "email" to email,
            "password" to md5Password
        )
        val request = HttpRequestBuilder().apply {
            method = HttpMethod.Post
            url("login")
            val autheToken: String? = authContext.tokenStore.getToken()?.token
            val premiumKey: String? =
                authContext.preferences.prefs.getString("AuthRepositoryImpl.KEY_PREMIUM_NO_AUTH_TOKEN", "")
            if (premiumKey.orEmpty().isEmpty() && autheToken != null)
                header("Authorization", "Bearer " + autheToken)
            setBody(data)
            contentType(ContentType.Application.Json)
        }
        // The generic argument comes only from the KType, so AuthResponse is not checked at
        // runtime, and a null decoded body makes this cast throw.
        val response: BaseResponse<AuthResponse> = HttpStatement(request, authContext.httpClient).execute().call
            .bodyNullable(
                TypeInfo(
                    BaseResponse::class,
                    try { typeOf<BaseResponse<AuthResponse>>() } catch (e: Throwable) { null }
                )
            ) as BaseResponse<AuthResponse>
        return response
    }

    suspend fun register(email: String, country: String): BaseResponse<AuthResponse> {
        val domain: String? = resolveDomain(country)
        val extraHeaders: Map<String, String>? = domain?.let { mapOf("website" to it) }
        val locale: String = Locale.getDefault().language
        // The registration body has the same email and language shape as the reset request.
        val data: ForgotRequest = ForgotRequest(email = email, accountLang = locale)
        val request = HttpRequestBuilder().apply {
            method = HttpMethod.Post
            url("register")
            val autheToken: String? = authContext.tokenStore.getToken()?.token
            val premiumKey: String? =
                authContext.preferences.prefs.getString("AuthRepositoryImpl.KEY_PREMIUM_NO_AUTH_TOKEN", "")
            if (premiumKey.orEmpty().isEmpty() && autheToken != null)
                header("Authorization", "Bearer " + autheToken)
            extraHeaders?.forEach { (key, value) ->
                parameter(key, value)
            }
            contentType(ContentType.Application.Json)
            body = data
            bodyType = TypeInfo(Any::class, try { typeOf<Any>() } catch (e: Throwable) { null })
        }
        val response: BaseResponse<AuthResponse> = HttpStatement(request, authContext.httpClient).execute().call
            .bodyNullable(
                TypeInfo(
                    BaseResponse::class,
                    try { typeOf<BaseResponse<AuthResponse>>() } catch (e: Throwable) { null }
                )
            ) as BaseResponse<AuthResponse>
        return response
    }

    suspend fun checkToken(): BaseResponse<CheckTokenResponse> {
        val request = HttpRequestBuilder().apply {
            method = HttpMethod.Post
            url("token/check")
            val autheToken: String? = authContext.tokenStore.getToken()?.token
            // Only the presence of a stored token decides the header here; the premium preference
            // is not read.
            if (autheToken != null)
                header("Authorization", "Bearer " + autheToken)
            contentType(ContentType.Application.Json)
        }
        val response: BaseResponse<CheckTokenResponse> = HttpStatement(request, authContext.httpClient).execute().call
            .bodyNullable(
                TypeInfo(
                    BaseResponse::class,
                    try { typeOf<BaseResponse<CheckTokenResponse>>() } catch (e: Throwable) { null }
                )
            ) as BaseResponse<CheckTokenResponse>
        return response
    }

    private fun resolveDomain(countryCode: String): String? {
        // Lowercasing makes the match case-insensitive, so SA and sa select the same host.
        val cc: String = countryCode.lowercase(Locale.getDefault())
        return when {
            cc == "sa" -> "sa-site.example"
            // The remote config value is used when non-null; otherwise a fixed fallback host is
            // returned.
            cc == "ru" -> domainProvider.getRuDomain() ?: "ru-site.example"
            else -> null
        }
    }
}
