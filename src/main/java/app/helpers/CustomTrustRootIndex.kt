/*
 * Finds the trusted root certificate that issued and signed a given certificate, for OkHttp's
 * TrustRootIndex interface. It does this by calling a supplied reflective Method on an
 * X509TrustManager. Two instances are equal, and hash alike, only when both the trust manager and
 * the method match.
 */
package app.helpers

import okhttp3.internal.tls.TrustRootIndex
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate

import javax.net.ssl.X509TrustManager

class CustomTrustRootIndex(
    val trustManager: X509TrustManager,
    val findByIssuerAndSignatureMethod: Method,
) : TrustRootIndex {
    /**
     * The method is invoked on the trust manager with the certificate, and the result is cast to
     * TrustAnchor. A null result fails that non-null cast with an exception rather than returning
     * null.
     */
    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? =
        try {
            val trustAnchor =
                findByIssuerAndSignatureMethod.invoke(trustManager, cert) as TrustAnchor
            trustAnchor.trustedCert
        } catch (e: IllegalAccessException) {
            // IllegalAccessException is rethrown as an AssertionError.
            throw AssertionError("unable to get issues and signature", e)
        } catch (_: InvocationTargetException) {
            // If the invoked method itself throws, that failure means no trusted issuer, so null
            // is returned.
            null
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomTrustRootIndex) return false

        if (trustManager != other.trustManager) return false
        if (findByIssuerAndSignatureMethod != other.findByIssuerAndSignatureMethod) return false

        return true
    }

    /**
     * Combines the same two fields that equals compares, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = trustManager.hashCode()
        result = 31 * result + findByIssuerAndSignatureMethod.hashCode()
        return result
    }

    override fun toString(): String =
        "CustomTrustRootIndex(trustManager=$trustManager, findByIssuerAndSignatureMethod=$findByIssuerAndSignatureMethod)"
}
