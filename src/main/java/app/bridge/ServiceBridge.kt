package app.bridge

import connectionrepo.ConnectionRepository

/** What the tunnel services' status reports go through: the connection status repository. */
interface ServiceBridge {
    val repository: ConnectionRepository
}
