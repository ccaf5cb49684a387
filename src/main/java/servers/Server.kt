/*
 * Immutable server record with location, load, category and flags; the data class generates
 * equality and copy.
 */
package servers

data class Server(
    val id: Int,
    val countryCode: String,
    val name: String,
    val load: Double,
    val type: ServerLocation,
    val isIke2SwitchAvailable: Boolean,
    val isNearest: Boolean,
    val isFavourite: Boolean,
    val category: ConnectionType,
    val nodeId: Int,
    val isTorrent: Boolean,
    val hasAds: Boolean
) {
    companion object {
        /**
         * Makes the set a static field on Server for Java callers, with no getter.
         */
        @JvmField
        val specialCountryIds = setOf(54, 68)
    }
}
