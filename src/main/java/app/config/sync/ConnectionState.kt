package app.config.sync

/**
 * Connection state of the home-proxy screen, one for the whole screen: the selected config's row
 * shows it, every other row shows the disconnected label.
 */
enum class ConnectionState {
    Connected,
    Connecting,
    Disconnected,
    Disconnecting,
}
