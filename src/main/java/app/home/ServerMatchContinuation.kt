/*
 * Selects a public server from the cached list whose country code matches the query; with no match
 * it returns without selecting.
 */
package app.home

import servers.ServerLocation
import app.settings.ui.ConfigQuery
import kotlinx.coroutines.flow.first

internal suspend fun HomeViewModel.connectToMatchingServer(query: ConfigQuery?) {
    val servers = cache.serversFlow().first()
    val publicServers = servers?.filter { it.type == ServerLocation.PUBLIC }
    // Leading letters of the query's country identify the server's country code
    val result = Regex("^[a-zA-Z]+").find(query?.country ?: "")?.value ?: ""
    // If several servers match, the last one wins; for example "de2" gives "de", which matches
    // "DE" ignoring case.
    val server = publicServers?.lastOrNull { it.countryCode.equals(result, ignoreCase = true) }
    if (server == null) {
        return
    }
    selectServer(server)
}
