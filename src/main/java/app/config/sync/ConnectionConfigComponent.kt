/*
 * Holds one saved connection config: id, display name, raw config text and two availability flags.
 */
package app.config.sync

data class ConnectionConfigComponent(
    val id: Long,
    val name: String,
    val config: String,
    val ovpnAvailable: Boolean,
    val xrayAvailable: Boolean
)
