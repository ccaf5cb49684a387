// Stand-in for the strongSwan SDK's IKEv2 service: no tunnel; reports the states of one.
package org.strongswan.android.logic

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.vpn.Protocol
import tunnelstatus.TunnelStatusReporter

/**
 * ACTION_CONNECT with a profile reports connecting and connected; ACTION_DISCONNECT reports
 * disconnecting and disconnected for the connection this service holds (none, nothing to report)
 * and stops the service.
 */
class CharonVpnService : Service() {
    /** Whether this service has brought a connection up that is not ended yet. */
    private var connected = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "com.free.vpn.vpnlib.ACTION_CONNECT" ->
                if (intent.hasExtra("com.free.vpn.vpnlib.EXTRA_PROFILE")) {
                    connected = true
                    TunnelStatusReporter.connect(Protocol.IKEV2)
                }

            "com.free.vpn.vpnlib.ACTION_DISCONNECT" -> {
                if (connected) TunnelStatusReporter.disconnect(Protocol.IKEV2)
                connected = false
                stopSelf()
            }
        }
        return START_NOT_STICKY
    }
}
