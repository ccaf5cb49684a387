package app.connection

/**
 * A stored row of connection_config as read from the database: the id is null before the row is
 * inserted, and an availability flag is null while unknown.
 */
data class ConnectionConfigPersistent(
    val id: Long?,
    val name: String,
    val config: String,
    val ovpnAvailable: Boolean?,
    val xrayAvailable: Boolean?,
)
