package app.home

/**
 * Pending connection request in the home state: set when the connect button (or a server change)
 * asks for an action, and reset to Empty once it has been handled.
 */
enum class ConnectionEvent {
    Empty,
    StartConnection,
    StartDisconnection,
    StartCanceling,
    StartChangingServer,
    PauseChangingServer,
}
