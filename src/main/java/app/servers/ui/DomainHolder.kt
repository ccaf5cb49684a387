/*
 * Wraps the server list the view model keeps before any query filtering.
 */
package app.servers.ui

import kotlinx.collections.immutable.ImmutableList

data class DomainHolder(
    val servers: ImmutableList<ServerItem>,
)
