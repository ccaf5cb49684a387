// Stand-in for the strongSwan SDK (org.strongswan.android): only what the app calls.
package org.strongswan.android.data

enum class VpnType {
    IKEV2_EAP,
    IKEV2_CERT,
    IKEV2_CERT_EAP,
    IKEV2_EAP_TLS,
    IKEV2_BYOD_EAP,
}
