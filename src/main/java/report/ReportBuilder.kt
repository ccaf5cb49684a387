package report

import app.telegraph.TelegraphDomains
import statuscheck.StatusChecker

/**
 * The domain fetch and check the launch steps and sign-in run: the domains the status page
 * lists, and whether a domain's service answers.
 */
class ReportBuilder(val domainSource: StatusChecker) {

    /** The domains the status page lists; a request error reaches the caller. */
    suspend fun fetchDomains(): TelegraphDomains = domainSource.client.fetchDomains()

    /** [domain] when its service answers OK; null for no domain or a failed check. */
    suspend fun verify(domain: String?): String? = domainSource.verify(domain)
}
