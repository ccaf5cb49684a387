package app.signup

import app.telegraph.TelegraphDomains
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Always returns normally; a timeout is only logged and apiUrl may keep its previous value.
 */
internal suspend fun SignInViewModel.verifyApiDomainWithTimeout(
    domains: TelegraphDomains
) {
    logMessage("🌐 [Telegraph] 🔍 Verifying API domain (timeout = 3000ms)...")
    
    // null both on timeout and when the verification itself failed
    val result = withTimeoutOrNull(3000L) {
        verifyApiDomain(domains)
    }
    
    if (result == null) {
        logMessage("🌐 [Telegraph] ⏱ API verification timed out")
    }
}
