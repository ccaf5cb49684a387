package app.servers.ui

/**
 * Whether a server row on the servers screen is a premium or a free (public) server.
 */
enum class ServerType {
    Premium,
    Public
}
