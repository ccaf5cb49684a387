// Stand-in for OpenVPN for Android's ProfileManager: keeps the temporary profile in memory.
package profiles

import android.content.Context
import de.blinkt.openvpn.VpnProfile

object ProfileStore {
    @Volatile
    var temporaryProfile: VpnProfile? = null
        private set

    @Suppress("UNUSED_PARAMETER")
    fun saveTemporary(profile: VpnProfile, context: Context) {
        temporaryProfile = profile
    }

    fun get(uuid: String?): VpnProfile? = temporaryProfile?.takeIf { it.uuid.toString() == uuid }
}
