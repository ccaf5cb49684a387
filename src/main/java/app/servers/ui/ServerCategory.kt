package app.servers.ui

/**
 * The categories the servers screen can filter by.
 */
enum class ServerCategory {
    Streaming,
    Gaming,
    Torrenting,
    DoubleVpn
}
