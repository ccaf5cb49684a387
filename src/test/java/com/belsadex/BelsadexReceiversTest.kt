package com.belsadex

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import com.belsadex.presentation.messaging.service.VpnMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The older program's handlers that the platform calls (install referrer, push messages),
 * after its start: the store's referrer broadcast is kept; a push message shows a notification on
 * the "primary" channel and a new messaging token is kept.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // one sandbox for the program's tests: its native library loads once a process
class BelsadexReceiversTest {
    private val program = BelsadexRun()

    @After
    fun stop() = program.stop()

    @Test
    fun storeReferrerBroadcastIsKept() {
        program.start().toHome()
        program.context.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER")
            .setPackage(program.context.packageName).putExtra("referrer", "utm_source=store&utm_campaign=spring"))
        program.idle()
        assertEquals("utm_source=store&utm_campaign=spring", program.preferences.getString("KEY_INSTALL_REFERRER", null))
    }

    @Test
    fun pushMessageShowsANotificationAndTheTokenIsKept() {
        program.start().toHome()
        val service = Robolectric.buildService(VpnMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "Servers updated")
            putString("body", "New servers in Japan")
        }))
        service.onNewToken("device-token-1")
        val manager = program.context.getSystemService(NotificationManager::class.java)
        val notification = shadowOf(manager).getNotification(1)
        assertEquals("primary", notification.channelId)
        assertEquals("Servers updated", shadowOf(notification).contentTitle)
        assertEquals("New servers in Japan", shadowOf(notification).contentText)
        // From Android 12 on, the platform refuses a PendingIntent that states no mutability
        assertTrue(notification.contentIntent.isImmutable)
        assertEquals("device-token-1", program.preferences.getString("KEY_PUSH_TOKEN", null))
    }
}
