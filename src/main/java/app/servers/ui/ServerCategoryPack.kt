/*
 * Groups servers under one category, with image and title resource ids for showing that group.
 */
package app.servers.ui

import kotlinx.collections.immutable.ImmutableList

data class ServerCategoryPack(
    // drawable and string resource ids
    val image: Int = 2131231357,
    val title: Int = 2131886836,
    val category: ServerCategory,
    val servers: ImmutableList<ServerItem>,
)
