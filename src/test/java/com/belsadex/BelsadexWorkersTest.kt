package com.belsadex

import android.app.NotificationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.belsadex.presentation.connectivity.job.ConnectivityWorker
import com.belsadex.presentation.home.hotspot.reload.job.ReloadWorker
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetwork

/**
 * The older program's workers after its start, run by WorkManager as the platform runs them (on its own
 * thread): the connectivity worker
 * warns with a notification when the device joins an open Wi-Fi without the VPN; the reload
 * worker loads the server list from the API again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BelsadexWorkersTest {
    private val run = BelsadexRun()

    @After
    fun stop() {
        @Suppress("RestrictedApi") WorkManagerImpl.setDelegate(null)
        run.stop()
    }

    /** Runs [type] through WorkManager and gives its end state. */
    private fun runWorker(type: Class<out ListenableWorker>): WorkInfo.State {
        val background = Executors.newSingleThreadExecutor()
        WorkManager.initialize(run.context, Configuration.Builder().setExecutor(background).setTaskExecutor(background).build())
        val request = OneTimeWorkRequest.Builder(type).build()
        WorkManager.getInstance(run.context).enqueue(request).result.get()
        return run.waitUntil("${type.simpleName} run") {
            WorkManager.getInstance(run.context).getWorkInfoById(request.id).get()?.state?.takeIf { it.isFinished }
        }
    }

    @Test
    fun joiningAnOpenWifiWithoutTheVpnRaisesTheWarning() {
        run.start().toHome()
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker(ConnectivityWorker::class.java))

        @Suppress("DEPRECATION")
        val open = WifiConfiguration().apply { SSID = "\"Cafe\""; status = WifiConfiguration.Status.CURRENT }
        @Suppress("DEPRECATION")
        run.context.getSystemService(WifiManager::class.java)!!.addNetwork(open)
        val connectivity = run.context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(3)) }
        run.idle()
        val notification = shadowOf(run.context.getSystemService(NotificationManager::class.java)).getNotification(1)
        assertEquals("primary", notification.channelId)
        assertEquals(run.context.getString(R.string.push_connectivity_title), shadowOf(notification).contentTitle)
        // From Android 12 on, the platform refuses a PendingIntent that states no mutability
        assertTrue(notification.contentIntent.isImmutable)
    }

    @Test
    fun theReloadWorkerLoadsTheServersAgain() {
        run.start().toHome()
        val serverLoads = { run.backend.requests.count { it.startsWith("GET ") && it.substringBefore('?').endsWith("/servers") } }
        val before = serverLoads()
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker(ReloadWorker::class.java))
        assertEquals(before + 1, serverLoads())
    }
}
