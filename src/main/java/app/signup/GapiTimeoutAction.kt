/*
 * Runs the GAPI domain check under a three-second limit and logs a message when that limit is
 * reached.
 */
package app.signup

import app.telegraph.TelegraphDomains
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

class GapiTimeoutAction(
    private val client: SignInViewModel,
    private val domains: TelegraphDomains
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        client.logMessage("🌐 [Telegraph] 🔍 Verifying GAPI domain (timeout = 3000ms)...")
        // On timeout the check's coroutine is cancelled, so if it had not yet reached its
        // assignment, telegraphConfig.gapi keeps its earlier value.
        val result = withTimeoutOrNull(3000) {
            GapiVerifyAction(client, domains)(this)
        }
        if (result == null) {
            client.logMessage("🌐 [Telegraph] ⏱ GAPI verification timed out")
        }
    }
}
