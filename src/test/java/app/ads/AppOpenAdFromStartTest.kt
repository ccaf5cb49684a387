package app.ads

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.brivofen.ProgramRun
import com.brivofen.VpnApplication
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.strongswan.android.logic.CharonVpnService
import valderia.AdType
import valderia.ValdeRia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.util.TimeZone

/**
 * The app-open ad from the program's start, for a free user on a Wi-Fi network in Berlin's time
 * zone (as a device has them; the ad rules read the network's transports and the time zone's
 * country): after a first connection (a server picked in the servers list) and its disconnect, the
 * next start's splash finds the user was connected before and shows the app-open ad (the stand-in's
 * placeholder, shown and closed) on the way to Home; the statistics count the show. The VPN
 * library's statistics count that connection, so the next connect from Home shows the interstitial
 * (the first connect and its disconnect showed none), and the statistics count it too.
 */
@RunWith(RobolectricTestRunner::class)
// The program loads its native library once per process: the start tests share one sandbox.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = VpnApplication::class, qualifiers = "w411dp-h914dp")
class AppOpenAdFromStartTest {
    private val zone = TimeZone.getDefault()
    private val program = ProgramRun()

    @After
    fun stop() {
        TimeZone.setDefault(zone)
        program.stop()
    }

    private fun shown(type: AdType) = ValdeRia.metricsState.value.metrics.values.filter { it.type == type }.sumOf { it.shown }

    /** The VPN library's stored statistics: the connection count and the longest connection. */
    private fun vpnStats(): Pair<Long, Long>? = SQLiteDatabase.openDatabase(program.context.getDatabasePath("vpn-library-database").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
        db.rawQuery("SELECT connection_count, max_connect_duration FROM vpn_stats WHERE id = ?", arrayOf("1")).use { if (it.moveToFirst()) it.getLong(0) to it.getLong(1) else null }
    }

    private fun waitForStatus(status: String) = program.waitUntil(status) {
        program.node("id_home_view_label_status")?.let(program::textsOf)?.takeIf { it == listOf(status) }
    }

    /** The IKEv2 service the program starts runs, and the device's VPN network comes up or goes. */
    private fun tunnel(up: Boolean) {
        if (up) program.vpnNetworkUp(true)
        program.runStartedServices(CharonVpnService::class.java)
        if (!up) program.vpnNetworkUp(false)
    }

    @Test
    fun nextStartAfterAConnectionShowsTheAppOpenAdOnTheSplash() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        val connectivity = program.context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })

        program.start().toHome()
        program.answerStartedActivity(Activity.RESULT_OK)
        waitForStatus("Title not protected")
        program.pickServer("Germany")
        tunnel(up = true)
        waitForStatus("Critical protected")
        ShadowLog.clear()
        program.click("id_home_connect_button")
        tunnel(up = false)
        waitForStatus("Title not protected")
        // The program's ad code has seen the disconnect (it preloads the next interstitial).
        program.waitUntil("the disconnect in the ad log") {
            ShadowLog.getLogsForTag("Ads/Interstitial").firstOrNull { "State: disconnected=true" in it.msg }
        }
        program.reopen()
        program.waitUntil("the app-open ad shown") { shown(AdType.OPEN_APP).takeIf { it == 1 } }
        program.waitFor("id_home_view_label_status")
        assertEquals(0, shown(AdType.INTERSTITIAL))
        val (count, longest) = vpnStats()!!
        assertEquals(1L, count)
        assertTrue(longest > 0)

        waitForStatus("Title not protected")
        ShadowLog.clear()
        program.click("id_home_connect_button")
        program.waitUntil("the interstitial shown") { shown(AdType.INTERSTITIAL).takeIf { it == 1 } }
        assertTrue(ShadowLog.getLogsForTag("Ads/Interstitial").any { "placement=on_connect_home_screen" in it.msg })
        tunnel(up = true)
        waitForStatus("Critical protected")
        program.waitUntil("the second connection counted") { vpnStats()?.takeIf { it.first == 2L } }
    }
}
