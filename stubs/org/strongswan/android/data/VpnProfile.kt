// Stand-in for the strongSwan SDK (org.strongswan.android): the IKEv2 profile the app fills in.
package org.strongswan.android.data

import java.io.Serializable
import java.util.SortedSet
import java.util.TreeSet

class VpnProfile : Serializable {
    enum class SelectedAppsHandling {
        SELECTED_APPS_DISABLE,
        SELECTED_APPS_EXCLUDE,
        SELECTED_APPS_ONLY,
    }

    var name: String? = null
    var gateway: String? = null
    var serverIp: String? = null
    var remoteId: String? = null
    var countryCode: String? = null
        private set
    var username: String? = null
        private set
    var password: String? = null
        private set
    var vpnType: VpnType? = null
    var flags: Int = 0
    var selectedAppsHandling: SelectedAppsHandling = SelectedAppsHandling.SELECTED_APPS_DISABLE
    var selectedApps: SortedSet<String> = TreeSet()
        private set

    fun setCountryCode(countryCode: String?) {
        this.countryCode = countryCode
    }

    fun setUsername(username: String?) {
        this.username = username
    }

    fun setPassword(password: String?) {
        this.password = password
    }

    fun setSelectedApps(apps: SortedSet<String>) {
        selectedApps = TreeSet(apps)
    }
}
