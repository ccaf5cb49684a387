/*
 * Display model for one server, built from a raw Server with resolved icon, flag name, type and
 * optional category.
 */
package app.servers.ui

public data class ServerItem(
    val id: Int,
    val text: String,
    val loadRes: Int?,
    val flagResName: String,
    val hasAds: Boolean,
    val isFavourite: Boolean,
    val type: ServerType,
    val category: ServerCategory?,
    val ipChangeAvailable: Boolean,
    val nodeId: Int
)
