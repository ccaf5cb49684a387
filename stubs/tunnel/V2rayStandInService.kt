// Stand-in for the dev7 V2ray SDK's services: no tunnel; reports the states of one.
package tunnel

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import androidx.core.content.ContextCompat
import app.vpn.Protocol
import tunnelstatus.TunnelStatusReporter

/**
 * START_SERVICE with a JSON config reports connecting and connected (X_RAY); a STOP_SERVICE
 * broadcast on V2RAY_SERVICE_COMMAND_INTENT reports disconnecting and disconnected and stops.
 */
abstract class V2rayStandInService : Service() {
    private var receiver: BroadcastReceiver? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.getSerializableExtra("V2RAY_SERVICE_COMMAND_EXTRA") as? ServiceCommand) {
            ServiceCommand.START_SERVICE -> {
                val config = intent.getSerializableExtra("V2RAY_SERVICE_CONFIG_EXTRA") as? V2rayConfig
                if (config != null && config.v2rayJsonConfig.isNotEmpty()) {
                    listenForStop()
                    TunnelStatusReporter.connect(Protocol.X_RAY)
                }
            }

            ServiceCommand.STOP_SERVICE -> stop()
            else -> Unit
        }
        return START_NOT_STICKY
    }

    private fun listenForStop() {
        if (receiver != null) return
        val stopReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.getSerializableExtra("V2RAY_SERVICE_COMMAND_EXTRA") == ServiceCommand.STOP_SERVICE) {
                    stop()
                }
            }
        }
        receiver = stopReceiver
        ContextCompat.registerReceiver(
            this, stopReceiver, IntentFilter("V2RAY_SERVICE_COMMAND_INTENT"), ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    private fun stop() {
        receiver?.let { unregisterReceiver(it) }
        receiver = null
        TunnelStatusReporter.disconnect(Protocol.X_RAY)
        stopSelf()
    }

    override fun onDestroy() {
        receiver?.let { unregisterReceiver(it) }
        receiver = null
        super.onDestroy()
    }
}
