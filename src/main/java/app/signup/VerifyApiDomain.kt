package app.signup

import app.telegraph.TelegraphDomains
import com.brivofen.globalconfig.url.BaseUrls

// Returns null when the check threw; the API domain falls back to the default URL when it returned null.
internal suspend fun SignInViewModel.verifyApiDomain(domains: TelegraphDomains): Unit? =
    runCatching {
        // If verify throws, neither branch runs and apiUrl keeps its previous value.
        val result = navigator.verify(domains.domainApi)
        if (result != null) {
            settingsStore.apiUrl = result
            logMessage("🌐 [Telegraph] ✅ API verified: $result")
        } else {
            settingsStore.apiUrl = BaseUrls.defaultApiUrl()
            logMessage("🌐 [Telegraph] ❌ API verification failed or returned null")
        }
    }.getOrNull()
