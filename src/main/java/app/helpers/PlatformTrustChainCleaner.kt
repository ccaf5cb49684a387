/*
 * Supplies Android-specific TLS behaviour on top of TlsPlatform. It picks a certificate chain
 * cleaner for a trust manager and hands ALPN protocol setup and selection to the first socket
 * adapter that claims a given socket. It asks the platform network security policy whether
 * cleartext traffic to a host is allowed. The adapter list is built once per instance and shared
 * by configureProtocols and selectProtocol.
 */
package app.helpers

import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import app.helpers.trust.BasicTrustChainCleaner
import app.platform.PlatformChecks.isAndroidPlatformTrustEnabled
import app.tls.AndroidSocketAdapters
import app.tls.DelegatingSocketAdapter
import app.tls.BouncyCastleSocketAdapter
import app.tls.ConscryptSocketAdapter
import app.tls.PlatformSocketAdapter
import app.tls.SocketAdapter
import app.tls.TrustManagerChainCleaner
import app.vpn.utils.AppHelpers
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class PlatformTrustChainCleaner : TlsPlatform() {
    /**
     * Order matters because find returns the first match. The platform adapter, present only on
     * API 29+ with the platform check enabled, is tried before the delegating ones. Null entries
     * and adapters whose isSupported() is false are dropped.
     */
    val trustCheckers: List<SocketAdapter> =
        arrayOf<SocketAdapter?>(
            if (isAndroidPlatformTrustEnabled() && Build.VERSION.SDK_INT >= 29) {
                PlatformSocketAdapter()
            } else {
                null
            },
            DelegatingSocketAdapter(AndroidSocketAdapters.Standard),
            DelegatingSocketAdapter(ConscryptSocketAdapter),
            DelegatingSocketAdapter(BouncyCastleSocketAdapter),
        ).filterNotNull().filter { it.isSupported() }

    /**
     * Prefers a TrustManagerChainCleaner backed by X509TrustManagerExtensions. That constructor
     * throws IllegalArgumentException for a trust manager it cannot wrap, and that exception is
     * mapped to null here.
     */
    override fun buildCleaner(manager: X509TrustManager): AppHelpers {
        val extensions =
            try {
                X509TrustManagerExtensions(manager)
            } catch (_: IllegalArgumentException) {
                null
            }

        val cleaner =
            extensions?.let {
                TrustManagerChainCleaner(manager, it)
            }

        if (cleaner != null) {
            return cleaner
        }

        // Fallback path: builds a BasicTrustChainCleaner over the root index that trustRootIndex
        // derives from the manager.
        val rootIndex = trustRootIndex(manager)

        return BasicTrustChainCleaner(rootIndex)
    }

    override fun configureProtocols(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<String>,
    ) {
        // If no adapter matches the socket, nothing is configured and the call returns quietly.
        val checker = trustCheckers.find { it.matchesSocket(socket) }
        checker?.configureProtocols(socket, hostname, protocols)
    }

    override fun selectProtocol(socket: SSLSocket): String? {
        val checker = trustCheckers.find { it.matchesSocket(socket) }
        // Null when no adapter matches or the adapter reports no negotiated protocol.
        return checker?.getSelectedProtocol(socket)
    }

    override fun isCleartextPermitted(hostname: String): Boolean {
        val policy = NetworkSecurityPolicy.getInstance()
        return policy.isCleartextTrafficPermitted(hostname)
    }

    companion object {
        /**
         * Uses the same condition that decides whether PlatformSocketAdapter heads trustCheckers.
         */
        val PLATFORM_SUPPORTED: Boolean =
            (isAndroidPlatformTrustEnabled() && Build.VERSION.SDK_INT >= 29)
    }
}
