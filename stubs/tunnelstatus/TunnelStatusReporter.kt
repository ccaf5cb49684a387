// Stand-in for the tunnel SDKs (strongSwan, OpenVPN for Android, dev7 V2ray): no real network.
// The stand-in services report their states to the app's StatusListener as the real services do.
package tunnelstatus

import app.status.StatusListener
import app.vpn.Protocol
import locator.ServiceLocator

/**
 * Sends a tunnel state (2 connecting, 4 connected, 512 disconnecting, 1024 auth failed,
 * 0 disconnected) to the StatusListener registered in the service locator, if one is.
 */
object TunnelStatusReporter {
    const val DISCONNECTED = 0
    const val CONNECTING = 2
    const val CONNECTED = 4
    const val DISCONNECTING = 512

    /** One id per started connection, as the services number their connections. */
    @Volatile
    var connectionId: Int = 0
        private set

    fun newConnection(): Int = ++connectionId

    fun report(state: Int, protocol: Protocol) {
        val listener = ServiceLocator.instances[StatusListener::class.java] as? StatusListener ?: return
        listener.launchStatusUpdate(state, connectionId, protocol)
    }

    /**
     * Connecting, then connected a moment later, as a real tunnel comes up: the program handles each
     * state in a coroutine of its own, so two states sent at once may arrive in either order.
     */
    fun connect(protocol: Protocol) {
        val id = newConnection()
        report(CONNECTING, protocol)
        later { if (connectionId == id) report(CONNECTED, protocol) }
    }

    /** Disconnecting, then disconnected a moment later. */
    fun disconnect(protocol: Protocol) {
        report(DISCONNECTING, protocol)
        later { report(DISCONNECTED, protocol) }
    }

    private fun later(state: () -> Unit) = Thread {
        Thread.sleep(300)
        state()
    }.start()
}
