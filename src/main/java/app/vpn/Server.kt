/*
 * Data class describing a server by id, country, name, load, type and node id, plus two flags.
 */
package app.vpn

internal data class Server(
    val id: String,
    val countryCode: String,
    val name: String,
    val load: Double,
    val type: String,
    val isIke2SwitchAvailable: Boolean,
    val isNearest: Boolean,
    val nodeId: Int
)
