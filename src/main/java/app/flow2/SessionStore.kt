package app.flow2

import app.vpn.Protocol

/** Where the app stores the VPN protocol chosen for the user's country (see the splash screen). */
interface SessionStore {
    suspend fun saveProtocol(protocol: Protocol)
}
