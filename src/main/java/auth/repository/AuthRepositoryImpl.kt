package auth.repository

import app.network.BaseResponse
import app.network.client.ApiClient
import app.remoteconfig.RemoteConfig
import auth.entity.AuthResponse
import auth.entity.CheckTokenResponse
import auth.entity.ForgotRequest
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlin.reflect.typeOf

class AuthRepositoryImpl(
    private val authContext: ApiClient,
    private val domainProvider: RemoteConfig,
) {

    suspend fun forgotPassword(email: String, country: String) {
        val domain: String? = resolveDomain(country)
        val extraHeaders: Map<String, String>? =
            domain?.let { mapOf("website" to it) }
        val locale: String = Locale.getDefault().language
        val data: ForgotRequest = ForgotRequest(email = email, accountLang = locale)
        val request = pc.c().apply {
            c(tc.u_2.c)
            pc.e.a(this, "forgot")
            val autheToken: String? = authContext.tokenStore.getToken()?.token
            val premiumKey: String? =
                authContext.preferences.prefs.getString("AuthRepositoryImpl.KEY_PREMIUM_NO_AUTH_TOKEN", "")
            if (premiumKey.orEmpty().isEmpty() && autheToken != null)
                oe.c.B(this, "Authorization", "Bearer " + autheToken)
            extraHeaders?.forEach { (key, value) ->
                oe.c.I(this, key, value)
            }
            Vb.a_2.p(this, tc.b.a)
            d = data
            // Type info is built without its KType when that cannot be resolved
            b(Gc.a_2(Any::class, try { typeOf<Any>() } catch (e: Throwable) { null }))
        }
        B1.p_2(request, authContext.httpClient).h().b()
            .a(Gc.a_2(Unit::class, try { typeOf<Unit>() } catch (e: Throwable) { null })) as Unit
    }

    suspend fun logout() {
        // Any failure of the logout call is ignored
        runCatching {
            val request = pc.c().apply {
                c(tc.u_2.c)
                pc.e.a(this, "logout")
                val autheToken: String? = authContext.tokenStore.getToken()?.token
                if (autheToken != null)
                    oe.c.B(this, "Authorization", "Bearer " + autheToken)
                Vb.a_2.p(this, tc.b.a)
            }
            B1.p_2(request, authContext.httpClient).h().b()
                .a(Gc.a_2(Unit::class, try { typeOf<Unit>() } catch (e: Throwable) { null })) as Unit
        }
    }


    suspend fun login(
        email: String,
        password: String,
    ): BaseResponse<AuthResponse> {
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
        val data = mapOf(
            "email" to email,
            "password" to md5Password
        )
        val request = pc.c().apply {
            c(tc.u_2.c)
            pc.e.a(this, "login")
            val autheToken: String? = authContext.tokenStore.getToken()?.token
            val premiumKey: String? =
                authContext.preferences.prefs.getString("AuthRepositoryImpl.KEY_PREMIUM_NO_AUTH_TOKEN", "")
            if (premiumKey.orEmpty().isEmpty() && autheToken != null)
                oe.c.B(this, "Authorization", "Bearer " + autheToken)
            data.forEach { (key, value) ->
                oe.c.I(this, key, value)
            }
            Vb.a_2.p(this, tc.b.a)
        }
        val response: BaseResponse<AuthResponse> = B1.p_2(request, authContext.httpClient).h().b()
            .a(
                Gc.a_2(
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
        val data: ForgotRequest = ForgotRequest(email = email, accountLang = locale)
        val request = pc.c().apply {
            c(tc.u_2.c)
            pc.e.a(this, "register")
            val autheToken: String? = authContext.tokenStore.getToken()?.token
            val premiumKey: String? =
                authContext.preferences.prefs.getString("AuthRepositoryImpl.KEY_PREMIUM_NO_AUTH_TOKEN", "")
            if (premiumKey.orEmpty().isEmpty() && autheToken != null)
                oe.c.B(this, "Authorization", "Bearer " + autheToken)
            extraHeaders?.forEach { (key, value) ->
                oe.c.I(this, key, value)
            }
            Vb.a_2.p(this, tc.b.a)
            d = data
            b(Gc.a_2(Any::class, try { typeOf<Any>() } catch (e: Throwable) { null }))
        }
        val response: BaseResponse<AuthResponse> = B1.p_2(request, authContext.httpClient).h().b()
            .a(
                Gc.a_2(
                    BaseResponse::class,
                    try { typeOf<BaseResponse<AuthResponse>>() } catch (e: Throwable) { null }
                )
            ) as BaseResponse<AuthResponse>
        return response
    }

    suspend fun checkToken(): BaseResponse<CheckTokenResponse> {
        val request = pc.c().apply {
            c(tc.u_2.c)
            pc.e.a(this, "token/check")
            val autheToken: String? = authContext.tokenStore.getToken()?.token
            if (autheToken != null)
                oe.c.B(this, "Authorization", "Bearer " + autheToken)
            Vb.a_2.p(this, tc.b.a)
        }
        val response: BaseResponse<CheckTokenResponse> = B1.p_2(request, authContext.httpClient).h().b()
            .a(
                Gc.a_2(
                    BaseResponse::class,
                    try { typeOf<BaseResponse<CheckTokenResponse>>() } catch (e: Throwable) { null }
                )
            ) as BaseResponse<CheckTokenResponse>
        return response
    }

    private fun resolveDomain(countryCode: String): String? {
        val cc: String = countryCode.lowercase(Locale.getDefault())
        return when {
            cc == "sa" -> "sa-site.example"
            cc == "ru" -> domainProvider.getRuDomain() ?: "ru-site.example"
            else -> null
        }
    }
}
