// Stand-in for OpenVPN for Android's VPNLaunchHelper: starts the OpenVPN service on a profile.
package launcher

import android.content.Context
import android.content.Intent
import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.OpenVPNService

object OpenVpnLauncher {
    fun start(profile: VpnProfile, context: Context) {
        val intent = Intent(context, OpenVPNService::class.java).apply {
            action = OpenVPNService.START_PROFILE
            putExtra(context.packageName + ".profileUUID", profile.uuid.toString())
            putExtra(context.packageName + ".profileVersion", profile.version)
        }
        context.startService(intent)
    }
}
