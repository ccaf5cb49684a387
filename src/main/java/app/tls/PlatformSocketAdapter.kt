/*
 * Uses Android's own SSLSockets API for ALPN on API 29 and up. It matches sockets the platform
 * supports, reads the negotiated protocol and sets the offered names through SSLParameters.
 */
package app.tls

import android.net.ssl.SSLSockets
import android.os.Build

import java.io.IOException

import javax.net.ssl.SSLSocket

internal class PlatformSocketAdapter : ConnectionTimeoutAction {

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return SSLSockets.isSupportedSocket(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // An empty protocol string is reported as null, the same as no protocol.
        return sslSocket.applicationProtocol?.takeIf { it.isNotEmpty() }
    }

    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<ServiceId>,
    ) {
        try {
            com.huawei.hms.framework.common.a_2.t(sslSocket)
            val params = sslSocket.sslParameters
            params.applicationProtocols = SocketHelpers.toProtocolNames(protocols).toTypedArray()
            sslSocket.sslParameters = params
        } catch (iae: IllegalArgumentException) {
            // An IllegalArgumentException from the platform is rethrown as an IOException, so
            // callers see an ordinary I/O failure.
            throw IOException("Android internal error", iae)
        }
    }

    override fun isSupported(): Boolean {
        // Needs both ALPN support and API level 29, where android.net.ssl.SSLSockets first exists.
        return SocketHelpers.isAlpnAvailable() && Build.VERSION.SDK_INT >= 29
    }

}
