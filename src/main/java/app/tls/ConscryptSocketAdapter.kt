/*
 * Adapts Conscrypt sockets for ALPN through Conscrypt's static API. Every method checks
 * Conscrypt.isConscrypt first, so other sockets get null or stay unchanged.
 */
package app.tls

import javax.net.ssl.SSLSocket

import org.conscrypt.Conscrypt

internal class ConscryptSocketAdapter : ConnectionTimeoutAction {

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return if (matchesSocket(sslSocket)) {
            Conscrypt.getApplicationProtocol(sslSocket)
        } else
            null
    }

    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<ServiceId>,
    ) {
        if (matchesSocket(sslSocket)) {
            // Session tickets are switched on together with the protocol list, each time protocols
            // are configured.
            Conscrypt.setUseSessionTickets(sslSocket, true)

            Conscrypt.setApplicationProtocols(sslSocket, SocketHelpers.toProtocolNames(protocols).toTypedArray())
        }
    }

    override fun isSupported(): Boolean = ConscryptFlags.available

    companion object
}
