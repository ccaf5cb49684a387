/*
 * Asks the remote service to verify the GAPI domain; a non-null answer is stored as the config's
 * GAPI value, and anything else is only logged.
 */
package app.signup

import app.telegraph.TelegraphDomains
import kotlinx.coroutines.CoroutineScope

class GapiVerifyAction(
    private val client: SignInViewModel,
    private val domains: TelegraphDomains
) {
    // Any failure yields null, which the caller reports the same way as a timeout.
    suspend operator fun invoke(scope: CoroutineScope): Unit? =
        runCatching<Unit> {
            // A null domainGapi skips the remote call and takes the failure branch, just as a null
            // reply does.
            val ok = domains.domainGapi?.let { domain ->
                client.navigator.telegraph.api.remote.service.verifyGapiDomain(domain)
            }
            if (ok != null) {
                // The service's reply is stored here, not the domain that was sent.
                client.telegraphConfig.gapi = ok
                client.logMessage("🌐 [Telegraph] ✅ GAPI verified: $ok")
            } else {
                client.logMessage("🌐 [Telegraph] ❌ GAPI verification failed or returned null")
            }
        }.getOrNull()
}
