// Stand-in for OpenVPN for Android's OpenVPNService: no tunnel; reports the states of one.
package de.blinkt.openvpn.core

import android.app.Service
import android.content.Intent
import android.os.IBinder
import profiles.ProfileStore
import tunnelstatus.TunnelStatusReporter

/**
 * START_PROFILE with a stored profile reports connecting and connected for the profile's
 * protocol; ACTION_DISCONNECT reports disconnecting and disconnected and stops the service.
 */
class OpenVPNService : Service() {
    companion object {
        const val START_PROFILE = "de.blinkt.openvpn.START_PROFILE"
    }

    private var running: de.blinkt.openvpn.VpnProfile? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            START_PROFILE -> {
                val profile = ProfileStore.get(intent.getStringExtra(packageName + ".profileUUID"))
                if (profile != null) {
                    running = profile
                    TunnelStatusReporter.connect(profile.protocol)
                }
            }

            "com.free.vpn.vpnlib.ACTION_DISCONNECT" -> {
                (running ?: ProfileStore.temporaryProfile)?.let { TunnelStatusReporter.disconnect(it.protocol) }
                running = null
                stopSelf()
            }
        }
        return START_NOT_STICKY
    }
}
