/*
 * Leaves the choice of a concrete adapter to a factory. The first socket the factory matches makes
 * it create a delegate, which then serves every later call; until then, reads return null and
 * configuration is skipped.
 */
package app.tls

import javax.net.ssl.SSLSocket

internal class DelegatingSocketAdapter(
    private val socketAdapterFactory: IconContentLambda,
) : ConnectionTimeoutAction {
    private var delegate: ConnectionTimeoutAction? = null

    override fun matchesSocket(sslSocket: SSLSocket): Boolean =
        socketAdapterFactory.matchesSocket(sslSocket)

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return getDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
    }

    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<ServiceId>,
    ) {
        getDelegate(sslSocket)?.configureProtocols(sslSocket, hostname, protocols)
    }

    @Synchronized
    private fun getDelegate(sslSocket: SSLSocket): ConnectionTimeoutAction? {
        // Synchronized so that concurrent first calls create only one delegate. Once set, the
        // delegate is never replaced, even for a socket the factory would not match.
        if (delegate == null && socketAdapterFactory.matchesSocket(sslSocket)) {
            delegate = socketAdapterFactory.create(sslSocket)
        }

        return delegate
    }

    override fun isSupported(): Boolean = true
}
