/*
 * Sets the Telegraph base URL to the verified API domain, or to the default URL when verification
 * returns null.
 */
package app.splash

import app.telegraph.TelegraphDomains
import com.brivofen.globalconfig.url.BaseUrls
import kotlin.coroutines.cancellation.CancellationException

suspend fun SplashViewModel.verifyApi(domains: TelegraphDomains) = try {
    val api = accountStore.verify(domains.domainApi)
    if (api != null) {
        telegraphConfig.baseUrl = api
        log("🌐 [Telegraph] ✅ API verified: $api")
    } else {
        telegraphConfig.baseUrl = BaseUrls.defaultApiUrl()
        log("🌐 [Telegraph] ❌ API verification failed or returned null")
    }
} catch (e: CancellationException) {
    // Rethrown so cancellation still propagates; any other error returns null and leaves the base
    // URL as it was.
    throw e
} catch (e: Throwable) {
    null
}
