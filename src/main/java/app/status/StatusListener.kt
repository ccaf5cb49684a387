package app.status

import app.vpn.Protocol

/** Receives the tunnel services' numeric state changes for a protocol (see vpn.StatusLauncher). */
interface StatusListener {
    fun launchStatusUpdate(statusType: Int, diff: Int, protocol: Protocol)
}
