/*
 * Produces the verified server chain for a hostname by passing the certificates to Android's
 * X509TrustManagerExtensions.checkServerTrusted and returning its result. A rejection surfaces as
 * SSLPeerUnverifiedException, with the original exception kept as its cause. Two instances are
 * equal only when they wrap the very same trust manager object.
 */
package app.tls

import android.net.http.X509TrustManagerExtensions

import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class TrustManagerChainCleaner(
    private val trustManager: X509TrustManager,
    private val x509TrustManagerExtensions: X509TrustManagerExtensions
) : AppHelpers() {
    override fun equals(other: Any?): Boolean = other is TrustManagerChainCleaner && other.trustManager === trustManager

    /**
     * Uses the identity hash of the wrapped manager, matching the identity check in equals.
     */
    override fun hashCode(): Int = System.identityHashCode(trustManager)

    @Throws(SSLPeerUnverifiedException::class)
    override fun handleEntry(hostname: String, chain: List<Certificate>): List<Certificate> {
        try {
            @Suppress("UNCHECKED_CAST")
            val certificates = (chain as List<X509Certificate>).toTypedArray()
            return x509TrustManagerExtensions.checkServerTrusted(
                certificates,
                "RSA",
                hostname
            )
        } catch (ce: CertificateException) {
            val unverifiedException = SSLPeerUnverifiedException(ce.message)
            unverifiedException.initCause(ce)
            throw unverifiedException
        }
    }
}
