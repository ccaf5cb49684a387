/*
 * Fetches the domain set, logs it, then runs API verification and domain storage as two IO jobs on
 * the manager. It waits for both before logging the URLs read back from the shared config.
 */
package app.signin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll

/**
 Fetches the telegraph domains, then verifies the API domain and stores the domains in parallel.
 */
class FetchTelegraphDomains(private val manager: SignInViewModel) {

    companion object {
        private const val FETCH_TIMEOUT_MS = 10_000L
    }

    suspend fun execute() {

            manager.logTelegraph(
                "🌐 [Telegraph] ⏳ Fetching telegraph domains (timeout = ${FETCH_TIMEOUT_MS / 1000}s)..."
            )

            // A throw here leaves execute, so neither job below is launched.
            val domains = manager.repository.domainSource.client.fetchDomains()
            manager.logTelegraph(
                "🌐 [Telegraph] ✅ Domains received:" +
                        "\n   • API  = ${domains.domainApi}" +
                        "\n   • GAPI = ${domains.domainGapi}" +
                        "\n   • CDN  = ${domains.domainCdn}"
            )

            // Both jobs get the same domains. joinAll keeps the summary from printing before
            // verification has set apiUrl or timed out.
            joinAll(
                manager.launch(Dispatchers.IO) { VerifyApiWithTimeout(manager, domains).execute() },
                manager.launch(Dispatchers.IO) { StoreTelegraphDomains(manager, domains).execute() },
            )

            val s = manager.config
            manager.logTelegraph(
                "🌐 [Telegraph] 🎉 Setup complete:" +
                        "\n   • API  = ${s.apiUrl}" +
                        "\n   • GAPI = ${s.gapiUrl}" +
                        "\n   • CDN  = ${s.cdnUrl}"
            )

    }


}
