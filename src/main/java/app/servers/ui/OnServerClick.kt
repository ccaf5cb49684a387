/*
 * Event sent when a server item is chosen; it carries the whole item.
 */
package app.servers.ui

public data class OnServerClick(
    val item: ServerItem,
) : ServersEvent()
