package statusremote

import app.network.client.StatusClient
import app.network.entity.TelegraphResponse

/**
 * Remote side of the status check: the Telegraph page that lists the domains and the service
 * check of one domain, both through [service].
 */
class StatusRemote(val service: StatusClient) {

    /** The Telegraph status page; null when the stored page address is malformed. */
    suspend fun fetchStatusPage(): TelegraphResponse? = service.fetchStatusPage()

    /** [domain] when its service answers OK, else null. */
    suspend fun checkService(domain: String): String? = service.checkService(domain)
}
