package checker

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import appcontext.AppContextHolder
import locator.ServiceLocator
import java.net.NetworkInterface

/**
 * Tells whether the device has a VPN tunnel up, by looking for a network interface that is up and
 * named like a tunnel (tun, ppp, pptp, ipsec, wg), or for a network with the VPN transport.
 */
object DeviceVpnConnectionChecker {
    private val tunnelPrefixes = listOf("tun", "ppp", "pptp", "ipsec", "wg")

    fun isVpnConnected(): Boolean = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty().any { networkInterface ->
            networkInterface.isUp && tunnelPrefixes.any { networkInterface.name.startsWith(it) }
        } || hasVpnNetwork()
    } catch (e: Exception) {
        false
    }

    /** Whether the system lists a network that carries the VPN transport (the tunnel's own network). */
    private fun hasVpnNetwork(): Boolean {
        val holder = ServiceLocator.instances[AppContextHolder::class.java] as? AppContextHolder ?: return false
        val connectivity = holder.applicationContext.getSystemService(ConnectivityManager::class.java) ?: return false
        return connectivity.allNetworks.any { network ->
            connectivity.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
        }
    }
}
