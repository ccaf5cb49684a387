/*
 * Runs the API domain check under a 3000 ms limit. The verifier logs its own success or failure,
 * so only the null result is logged here.
 */
package app.signin

import app.telegraph.TelegraphDomains
import kotlinx.coroutines.withTimeoutOrNull

class VerifyApiWithTimeout(private val manager: SignInViewModel, private val domains: TelegraphDomains) {

    companion object {
        private const val VERIFY_TIMEOUT = 3000L
    }


     suspend fun execute() {
        manager.logTelegraph(
            "🌐 [Telegraph] 🔍 Verifying API domain (timeout = ${VERIFY_TIMEOUT}ms)..."
        )

        val apiResult = withTimeoutOrNull(VERIFY_TIMEOUT) {
            ApiDomainVerifier(manager, domains).verify()
        }

        // Null means either the limit passed or verify() returned null after catching a throw, and
        // both print the same line.
        if (apiResult == null)
            manager.logTelegraph(
                "🌐 [Telegraph] ⏱ API verification timed out"
            )
    }

}
