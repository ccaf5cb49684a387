package statuscheck

import status.StatusRepository

/**
 * Checks that a domain's service is up, over [client].
 */
class StatusChecker(val client: StatusRepository) {

    /** [domain] when its service answers OK; null for no domain or a failed check. */
    suspend fun verify(domain: String?): String? = client.verify(domain)
}
