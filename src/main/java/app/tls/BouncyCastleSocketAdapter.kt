/*
 * Adapts BouncyCastle JSSE sockets for ALPN. It reads the negotiated application protocol and can
 * write the offered protocol names into the socket's parameters, and its availability comes from
 * BouncyCastleFlags.
 */
package app.tls

import org.bouncycastle.jsse.BCSSLSocket

import javax.net.ssl.SSLSocket

internal class BouncyCastleSocketAdapter : ConnectionTimeoutAction {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return false
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // The cast requires a BCSSLSocket; a null or empty protocol is reported as null.
        val applicationProtocol = (sslSocket as BCSSLSocket).applicationProtocol
        return if (applicationProtocol.isNullOrEmpty()) null else applicationProtocol
    }

    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<ServiceId>,
    ) {
        if (matchesSocket(sslSocket)) {
            with(sslSocket as BCSSLSocket) {
                // The parameters are read, edited and assigned back, so the new protocol list is
                // applied through the setter.
                val params = parameters
                params.applicationProtocols = SocketHelpers.toProtocolNames(protocols).toTypedArray()
                parameters = params
            }
        }
    }

    override fun isSupported(): Boolean = BouncyCastleFlags.available

    companion object
}
