package checker

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import appcontext.AppContextHolder
import locator.ServiceLocator
import java.net.NetworkInterface

/**
 * Tells whether the device has a VPN tunnel up: the platform reports a network of the VPN
 * transport (ConnectivityManager, through the app's context in the service locator), or a network
 * interface is up and named like a tunnel (tun, ppp, pptp, ipsec, wg).
 */
object DeviceVpnConnectionChecker {
    private val tunnelPrefixes = listOf("tun", "ppp", "pptp", "ipsec", "wg")

    fun isVpnConnected(): Boolean = isVpnNetworkReported() || isTunnelInterfaceUp()

    @Suppress("DEPRECATION")
    private fun isVpnNetworkReported(): Boolean = try {
        val holder = ServiceLocator.instances[AppContextHolder::class.java] as AppContextHolder?
        val manager = holder?.applicationContext?.getSystemService(ConnectivityManager::class.java)
        manager != null && manager.allNetworks.any { network ->
            manager.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
        }
    } catch (e: Exception) {
        false
    }

    private fun isTunnelInterfaceUp(): Boolean = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty().any { networkInterface ->
            networkInterface.isUp && tunnelPrefixes.any { networkInterface.name.startsWith(it) }
        }
    } catch (e: Exception) {
        false
    }
}
