package app.home

/**
 * Connection state shown by the home screen. Declaration order matters: the home content keys its
 * status style on ordinal (0 connected, 1 and 3 in progress).
 */
enum class ConnectionState {
    Connected,
    Connecting,
    Disconnected,
    Disconnecting,
    DisconnectedChangeServer,
}
