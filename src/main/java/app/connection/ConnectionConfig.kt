/*
 * Immutable record pairing a connection's optional id and name with its config text and two
 * availability flags.
 */
package app.connection

data class ConnectionConfig(
    val id: Long?,
    val name: String,
    val config: String,
    val ovpnAvailable: Boolean,
    val xrayAvailable: Boolean
)
