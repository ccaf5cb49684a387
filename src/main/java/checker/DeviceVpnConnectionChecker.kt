package checker

import java.net.NetworkInterface

/**
 * Tells whether the device has a VPN tunnel up, by looking for a network interface that is up and
 * named like a tunnel (tun, ppp, pptp, ipsec, wg).
 */
object DeviceVpnConnectionChecker {
    private val tunnelPrefixes = listOf("tun", "ppp", "pptp", "ipsec", "wg")

    fun isVpnConnected(): Boolean = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty().any { networkInterface ->
            networkInterface.isUp && tunnelPrefixes.any { networkInterface.name.startsWith(it) }
        }
    } catch (e: Exception) {
        false
    }
}
