package status

import app.network.DomainsResponse
import app.network.entity.TelegraphResponse
import app.settings.SettingsStore
import app.telegraph.TelegraphDomains
import kotlinx.serialization.json.Json
import statusremote.StatusRemote

/**
 * The domains the status page lists and the check of a domain, for the launch steps and sign-in.
 */
class StatusRepository(
    val remote: StatusRemote,
    private val settings: SettingsStore,
) {

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Reads the status page and returns the domains it lists. A request error reaches the caller.
     * No domain is taken when the page cannot be asked (malformed address), is not "ok", or the
     * debug panel turned "Use telegraph response" off: every domain is then null.
     */
    suspend fun fetchDomains(): TelegraphDomains {
        val page = remote.fetchStatusPage()
        if (!settings.telegraphResponseEnabled) return TelegraphDomains()
        return parseDomains(page)
    }

    /** [domain] when its service answers OK; null for no domain or a failed check. */
    suspend fun verify(domain: String?): String? {
        if (domain.isNullOrBlank()) return null
        return remote.checkService(domain)
    }

    /**
     * The page's text is read block by block (each paragraph with the text of its children). A text
     * holding the domains JSON (domain_api, domain_cdn, domain_gapi, as the API sends them) gives
     * the domains by name; otherwise the non-blank blocks give, in order, the API, CDN and GAPI
     * domains.
     */
    private fun parseDomains(page: TelegraphResponse?): TelegraphDomains {
        val result = page?.takeIf { it.ok == true }?.result ?: return TelegraphDomains()
        val blocks = result.content.mapNotNull { block ->
            block.children.orEmpty()
                .joinToString("") { child -> child.children.orEmpty().joinToString("") }
                .trim()
                .takeIf { it.isNotEmpty() }
        }
        val named = runCatching {
            json.decodeFromString(DomainsResponse.serializer(), blocks.joinToString(""))
        }.getOrNull()
        if (named != null) {
            return TelegraphDomains(named.domainApi, named.domainCdn, named.domainGapi)
        }
        return TelegraphDomains(
            domainApi = blocks.getOrNull(0),
            domainCdn = blocks.getOrNull(1),
            domainGapi = blocks.getOrNull(2),
        )
    }
}
