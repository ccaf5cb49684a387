package com.vpnlib.feature.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.home.ConnectionState
import app.vpn.VpnEvent

/**
 * Keeps the VPN status notification in step with the connection: it is shown with the app's name
 * and the current state while a connection is up or in progress, and removed once disconnected.
 */
class NotificationHelper(private val context: Context) {

    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** The last status reported by the VPN library, shown as the notification's protocol line. */
    private var status: VpnEvent? = null

    fun updateStatus(status: VpnEvent) {
        this.status = status
    }

    fun updateState(state: ConnectionState) {
        if (state == ConnectionState.Disconnected) {
            manager.cancel(NOTIFICATION_ID)
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setContentText(state.name)
            .setSubText(status?.protocol?.name)
            .setOngoing(state == ConnectionState.Connected)
            .setOnlyAlertOnce(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }

    private companion object {
        const val CHANNEL_ID = "vpn_status"
        const val NOTIFICATION_ID = 4101
    }
}
