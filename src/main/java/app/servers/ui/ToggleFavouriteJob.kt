/*
 * Asks favouritesRepository to store the opposite of the item's current favourite flag.
 */
package app.servers.ui

internal suspend fun ServersViewModel.ToggleFavouriteJob(item: ServerItem) {
    val newValue = !item.isFavourite
    favouritesRepository.setFavourite(item.id, newValue)
}
