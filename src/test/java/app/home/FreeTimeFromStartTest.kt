package app.home

import android.app.Activity
import android.content.Context
import com.brivofen.ProgramRun
import com.brivofen.VpnApplication
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.strongswan.android.logic.CharonVpnService

/**
 * Home's free-time countdown from the program's start: with the connection length of a free
 * user set to 8 s in the debug panel's settings, Home counts the connection's time down from the
 * connect and, once it is up, ends the connection itself.
 */
@RunWith(RobolectricTestRunner::class)
// The program loads its native library once per process: the start tests share one sandbox.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = VpnApplication::class, qualifiers = "w411dp-h914dp")
class FreeTimeFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    private fun shown(tag: String) = program.node(tag)?.let(program::textsOf).orEmpty()

    @Test
    fun freeTimeCountsDownAndEndsTheConnection() {
        // The debug panel's connection lengths (ms), for servers without and with ads.
        program.context.getSharedPreferences("APP_SCOPE", Context.MODE_PRIVATE).edit()
            .putLong("ConnectionParamsProvider.KEY_FREE_CONNECTION_DURATION", 8_000L)
            .putLong("ConnectionParamsProvider.KEY_ADS_CONNECTION_DURATION", 8_000L)
            .commit()
        program.start().toHome()
        program.answerStartedActivity(Activity.RESULT_OK)

        program.pickServer("Germany")
        program.vpnNetworkUp(true)
        program.runStartedServices(CharonVpnService::class.java)
        program.waitUntil("connected") { shown("id_home_connect_button").takeIf { it == listOf("Disconnect") } }
        val left = program.waitUntil("the countdown") {
            shown("id_home_timer_text").singleOrNull()?.takeIf { it.startsWith("00 : 00 : 0") && it != "00 : 00 : 00" }
        }
        assertTrue(left, left.last().digitToInt() in 1..8)

        // The time is up: Home disconnects, the tunnel service ends the connection.
        program.runStartedServices(CharonVpnService::class.java)
        program.vpnNetworkUp(false)
        program.waitUntil("disconnected") {
            (shown("id_home_view_label_status") + shown("id_home_connect_button")).takeIf { it == listOf("Title not protected", "Connect") }
        }
    }
}
