/*
 * Lists VPN protocols, each with a string key, and maps a key back to its constant.
 */
package com.belsadex.domain.vpn.entity

import androidx.annotation.Keep

@Keep
enum class VpnProtocol(val value: String) {

    IKEV2("IKEV2_VPN_PROTOCOL"),
    OPEN_VPN_TCP("OPEN_VPN_TCP_PROTOCOL"),
    OPEN_VPN_UDP("OPEN_VPN_UDP_PROTOCOL"),
    PLANET_X_TCP("PLANET_X_TCP_PROTOCOL"),
    PLANET_X_UDP("PLANET_X_UDP_PROTOCOL"),
    SHADOW_SOCKS("SHADOW_SOCKS"),
    X_RAY("X_RAY");

    companion object {

        /**
         * Matching is exact and case-sensitive. Any string not listed here, including IKEV2's own
         * key, falls to IKEV2, so this never throws; for example "open_vpn_tcp_protocol" yields
         * IKEV2.
         */
        fun fromValue(value: String) = when (value) {
            OPEN_VPN_TCP.value -> OPEN_VPN_TCP
            OPEN_VPN_UDP.value -> OPEN_VPN_UDP
            SHADOW_SOCKS.value -> SHADOW_SOCKS
            PLANET_X_TCP.value -> PLANET_X_TCP
            PLANET_X_UDP.value -> PLANET_X_UDP
            X_RAY.value -> X_RAY
            else -> IKEV2
        }
    }
}
