/*
 * Fetches the telegraph domains, then runs the API, GAPI and server-change steps in parallel on
 * the IO dispatcher and logs the shared config once all have finished.
 */
package app.signup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll

class SetupAction(
    private val client: SignInViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        client.logMessage("🌐 [Telegraph] ⏳ Fetching telegraph domains (timeout = 10s)...")
        // The domains are fetched first because all three parallel steps take them as input.
        val domains = client.navigator.telegraph.api.fetchDomains()
        client.logMessage(
            "🌐 [Telegraph] ✅ Domains received:\n   • API  = ${domains.domainApi}" +
                "\n   • GAPI = ${domains.domainGapi}\n   • CDN  = ${domains.domainCdn}"
        )

        // Launch parallel jobs
        val jobs = listOf(
            client.asyncTask(Dispatchers.IO) { VerifyApiDomainWithTimeout(client, domains)(this) },
            client.asyncTask(Dispatchers.IO) { GapiTimeoutAction(client, domains)(this) },
            client.asyncTask(Dispatchers.IO) { ServerChangeAction(client, domains)(this) }
        )
        // Suspends until all three finish and rethrows the first failure, so the summary below is
        // logged only when none threw.
        jobs.awaitAll()

        // Read only after the jobs finish, since the GAPI step writes its result into this config.
        val cfg = client.telegraphConfig
        client.logMessage(
            "🌐 [Telegraph] 🎉 Setup complete:\n   • API  = ${cfg.api}" +
                "\n   • GAPI = ${cfg.gapi}\n   • CDN  = ${cfg.cdn}"
        )
    }
}
