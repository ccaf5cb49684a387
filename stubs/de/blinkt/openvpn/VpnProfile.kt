// Stand-in for OpenVPN for Android (de.blinkt.openvpn): the OpenVPN profile a parsed config gives.
package de.blinkt.openvpn

import android.content.Context
import app.vpn.Protocol
import java.io.Serializable
import java.util.UUID

class VpnProfile(var name: String?) : Serializable {
    companion object {
        /** What [validate] returns for a profile without errors (the SDK's string id). */
        const val NO_ERROR_FOUND = 2131887254
    }

    val uuid: UUID = UUID.randomUUID()
    var version: Int = 0
    var countryCode: String? = null
    var creatorPackage: String? = null
    var username: String? = null
    var password: String? = null
    var appName: String? = null
    var isPremium: Boolean = false
    var actionVisibility: Int = 0
    var timeToFinish: Long = 0
    val appsList: HashSet<String> = HashSet()
    var isAppsListExcluded: Boolean = false

    /** Remote servers of the config, host to port. */
    val remotes: MutableList<Pair<String, String>> = ArrayList()
    var useUdp: Boolean = true
    /** The config scrambles its packets (xormask): a PlanetX profile. */
    var isXor: Boolean = false

    val protocol: Protocol
        get() = when {
            isXor && useUdp -> Protocol.PLANET_X_UDP
            isXor -> Protocol.PLANET_X_TCP
            useUdp -> Protocol.OPEN_VPN_UDP
            else -> Protocol.OPEN_VPN_TCP
        }

    /** [NO_ERROR_FOUND], or the id of a message saying what the profile lacks. */
    @Suppress("UNUSED_PARAMETER")
    fun validate(context: Context): Int =
        if (remotes.isEmpty()) android.R.string.unknownName else NO_ERROR_FOUND
}
