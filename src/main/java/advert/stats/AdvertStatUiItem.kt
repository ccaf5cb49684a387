/*
 * Carries one advert metric's type name, key and load/show counts for display.
 */
package advert.stats

internal data class AdvertStatUiItem(
    val type: String,
    val key: String,
    val loaded: Int,
    val shown: Int,
)
