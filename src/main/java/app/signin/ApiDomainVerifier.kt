package app.signin

import app.telegraph.TelegraphDomains
import com.brivofen.globalconfig.url.BaseUrls

class ApiDomainVerifier(
    private val manager: SignInViewModel,
    private val domains: TelegraphDomains
) {

    /** Returns null when the verification threw. */
    suspend fun verify(): Unit? =
        runCatching {
            // Unit is returned from either branch, so null comes only from an exception. After any
            // non-throwing call, apiUrl is overwritten by the verified domain or BaseUrls.defaultApiUrl().
            val domain = manager.repository.verify(domains.domainApi)

            if (domain != null) {
                manager.config.apiUrl = domain
                manager.logTelegraph(
                    "🌐 [Telegraph] ✅ API verified: $domain"
                )
            } else {
                manager.config.apiUrl = BaseUrls.defaultApiUrl()
                manager.logTelegraph(
                    "🌐 [Telegraph] ❌ API verification failed or returned null"
                )
            }
        }.getOrNull()
}
