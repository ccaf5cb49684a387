// Stand-in for the tunnel SDKs (strongSwan, OpenVPN for Android, dev7 V2ray): no real network.
// The stand-in services report their states to the app's StatusListener as the real services do.
package tunnelstatus

import app.status.StatusListener
import app.vpn.Protocol
import locator.ServiceLocator
import kotlin.concurrent.thread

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
     * Connecting, then connected a moment later (unless another connection started meanwhile): a
     * tunnel takes its time to come up, and the listener handles each state in a coroutine of its
     * own, so two states sent at once may reach it in either order.
     */
    fun connect(protocol: Protocol) {
        val id = newConnection()
        report(CONNECTING, protocol)
        later { if (connectionId == id) report(CONNECTED, protocol) }
    }

    /**
     * Disconnected, a moment after the program asked for it. Disconnecting is what a service
     * reports when the tunnel ends from its own side (the program then records a disconnect of
     * its own, which would end a server change), so a disconnect the program asks for reports none.
     */
    fun disconnect(protocol: Protocol) {
        later { report(DISCONNECTED, protocol) }
    }

    /** The pause between two states of one change. */
    private const val STEP_MILLIS = 200L

    private fun later(report: () -> Unit) {
        thread(isDaemon = true, name = "tunnel-stand-in") {
            Thread.sleep(STEP_MILLIS)
            report()
        }
    }
}
