package app.signup

import app.telegraph.TelegraphDomains
import com.brivofen.globalconfig.url.BaseUrls

// Returns null when the check threw; the API domain falls back to the default URL when it returned null.
internal suspend fun SignInViewModel.verifyApiDomain(domains: TelegraphDomains): Unit? =
    runCatching {
        // If isActive throws, neither branch runs and apiDomain keeps its previous value.
        val result = navContextProvider.isActive(domains.apiDomain)
        if (result != null) {
            telegraphConfig.apiDomain = result
            logMessage("🌐 [Telegraph] ✅ API verified: $result")
        } else {
            telegraphConfig.apiDomain = BaseUrls.defaultApiUrl()
            logMessage("🌐 [Telegraph] ❌ API verification failed or returned null")
        }
    }.getOrNull()
