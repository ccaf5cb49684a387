/*
 * Turns raw Server records into ServerItems, orders them, stores them as the domain list and
 * reapplies filters. Mapping, dropping the id-0 item in pool time-zone mode, sorting and moving
 * the id-0 item to the front happen in that order before state changes.
 */
package app.servers.ui

import app.vpn.utils.AppHelpers
import kotlinx.collections.immutable.toImmutableList
import servers.ConnectionType
import servers.Server
import servers.ServerLocation

internal fun ServersViewModel.ServerListLoader(rawServers: List<Server>) {
    val contentMode = accountRepository.getLastKnownTimeZone()

    val freeServerNames = listOf(
        "Netherlands - Free",
        "Germany - Free",
        "USA New York - Free",
        "USA Portland - Free",
        "United Kingdom - Free",
        "France - Free",
    )

    // Load becomes a signal icon resource and countryCode a flag name such as flag_ plus the code.
    // Categories outside the four listed become null, and ipChangeAvailable is always false here.
    val mappedServers = rawServers.map {
        ServerItem(
            it.id,
            it.name,
            AppHelpers.signalIconRes(it.load),
            "flag_" + it.countryCode,
            it.hasAds,
            it.isFavourite,
            when (it.type) {
                ServerLocation.PREMIUM -> ServerType.Premium
                ServerLocation.PUBLIC -> ServerType.Public
            },
            when (it.category) {
                ConnectionType.Streaming -> ServerCategory.Streaming
                ConnectionType.Gaming -> ServerCategory.Gaming
                ConnectionType.Torrenting -> ServerCategory.Torrenting
                ConnectionType.DoubleVpn -> ServerCategory.DoubleVpn
                else -> null
            },
            ipChangeAvailable = false,
            nodeId = it.nodeId,
        )
    }

    // The id-0 item is dropped only when a time zone is known and its isPoolTimeZone is set;
    // otherwise every item passes.
    val unblocked = mappedServers.filter { !(contentMode != null && contentMode.isPoolTimeZone && it.id == 0) }

    // free servers go first, in the order of freeServerNames
    val freeOrder = compareBy<String> { name ->
        freeServerNames.indexOf(name).takeIf { it >= 0 } ?: Int.MAX_VALUE
    }

    // Names in freeServerNames sort by their index; all others tie at Int.MAX_VALUE and, since
    // sortedWith is stable, keep their input order after them. For example, [A, Germany - Free,
    // Netherlands - Free] becomes [Netherlands - Free, Germany - Free, A].
    val result = unblocked.sortedWith(compareBy(freeOrder) { it.text })

    // The result is -1 when there is no id-0 item and 0 when it is already first, so only a
    // positive index needs moving.
    val indexSpacer = result.indexOfFirst { it.id == 0 }

    // move the item with id 0 to the front
    val finalList = if (indexSpacer > 0) {
        val spacerItem = result[indexSpacer]
        listOf(spacerItem) + result.filterIndexed { index, _ -> index != indexSpacer }
    } else {
        result
    }

    finalList.map {
        // The id-0 item is shown without a signal icon.
        if (it.id == 0) {
            it.copy(loadRes = null)
        } else {
            it
        }
    }.toImmutableList().let {
        // domain must be set before applyFilters, which reads it back from state.
        mapState { copy(domain = DomainHolder(it)) }
    }
    applyFilters()
}
