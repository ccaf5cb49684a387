package app.host

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import backend.setPremium
import com.brivofen.ProgramRun
import com.brivofen.R
import com.brivofen.VpnApplication
import globalconfig.GlobalConfigProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.strongswan.android.data.VpnProfile
import org.strongswan.android.logic.CharonVpnService
import session.UserSession

/**
 * The app-wide flows from the program's start: a signed-up user whom the stand-in makes
 * premium turns on the excluded apps in Settings and excludes an installed app; the VPN library's
 * configuration then holds the account's token and the excluded app, and the IKEv2 tunnel that
 * Home's connect starts gets the app in its profile's exclusions. Before that, while free, the
 * user's disconnect preloads the interstitial again.
 */
@RunWith(RobolectricTestRunner::class)
// The program loads its native library once per process: the start tests share one sandbox.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = VpnApplication::class, qualifiers = "w411dp-h914dp")
class AppFlowsFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    private fun config() = runBlocking { GlobalContext.get().get<GlobalConfigProvider>().getGlobalConfig().first() }

    private fun adLog() = ShadowLog.getLogsForTag("Ads/Interstitial").map { it.msg }

    private fun backToHome() = program.waitUntil("Home") { program.node("id_home_view_label_status") ?: null.also { program.back() } }

    @Test
    fun tokenAndExcludedAppsReachTheTunnelsConfiguration() {
        shadowOf(program.context.packageManager).installPackage(PackageInfo().apply {
            packageName = "org.example.chat"
            applicationInfo = ApplicationInfo().apply { packageName = "org.example.chat"; nonLocalizedLabel = "Chat Demo" }
        })
        program.start().toHome()
        program.answerStartedActivity(Activity.RESULT_OK)

        // Free, the user connects and disconnects: the disconnect preloads the interstitial again
        // (the network keeps the one the start loaded).
        program.waitUntil("the start's preload loaded") { adLog().firstOrNull { "[Google] Load Success" in it } }
        program.pickServer("Germany")
        program.vpnNetworkUp(true)
        program.runStartedServices(CharonVpnService::class.java)
        program.waitUntil("connected") { program.node("id_home_connect_button")?.takeIf { "Disconnect" in program.textsOf(it) } }
        assertEquals("└─ Outcome: SKIP (VPN connected) ⚠️", program.waitUntil("the preload skipped") { adLog().lastOrNull { "Outcome" in it } })
        ShadowLog.clear()
        program.click("id_home_connect_button")
        program.runStartedServices(CharonVpnService::class.java)
        program.vpnNetworkUp(false)
        program.waitUntil("the preload on disconnect") { adLog().firstOrNull { "[Google] Load Skipped" in it && "Cached" in it } }
        assertEquals(listOf("└─ Outcome: LOAD_TRIGGERED"), adLog().filter { "Outcome: LOAD" in it })
        assertEquals(listOf("Connect"), program.textsOf(program.node("id_home_connect_button")!!))

        // Sign up from the menu; the stand-in makes the account premium, and the paywall's load
        // (it refreshes the account) makes the program premium.
        val email = "flows.user@mail.example"
        program.clickText(program.context.getString(R.string.str_menu))
        program.click("id_drawer_header_signin")
        program.typeIntoTagged("id_authorization_view_et_email", email)
        program.click("id_authorization_view_understand_signup_button")
        program.click("id_authorization_view_understand_button")
        program.waitFor("id_home_view_label_status")
        program.backend.setPremium(email, 30)
        program.clickText(program.context.getString(R.string.go_premium__))
        program.waitUntil("the program premium") { config()?.isPremium?.takeIf { it } }
        // The paywall, its load done, returns Home by itself (a back pressed meanwhile races it).
        program.waitFor("id_home_view_label_status")

        // Settings: the excluded apps turned on and the chat app excluded in the all-apps picker.
        program.clickText("Protocol")
        program.click("id_settings_view_exclude_apps_checkbox")
        program.click("id_settings_view_button_exclude_apps_set_up")
        program.click("id_settings_view_exclude_add_application")
        program.waitForLaidOutText("Chat Demo")
        // The buttons take one click in half a second.
        program.pause(600)
        program.click("id_settings_view_exclude_apps_exclude")
        program.waitUntil("the VPN configuration's exclusions") { config()?.exclusions?.takeIf { it.isNotEmpty() } }
        val token = runBlocking { GlobalContext.get().get<UserSession>().observe().first() }
        assertNotNull(token)
        assertEquals(token!!.token, config()!!.token)
        assertEquals(setOf("org.example.chat"), config()!!.exclusions)
        backToHome()

        // Connect on a server from the list: the IKEv2 tunnel's profile excludes the app.
        program.click("id_home_selected_server")
        program.waitForLaidOutText("Germany")
        program.clickText("Germany")
        val started = shadowOf(program.context as Application)
        val intent = program.waitUntil("the IKEv2 tunnel started") {
            started.allStartedServices.lastOrNull { it.component?.className == CharonVpnService::class.java.name }
        }
        @Suppress("DEPRECATION")
        val profile = intent.getSerializableExtra("com.free.vpn.vpnlib.EXTRA_PROFILE") as VpnProfile
        assertEquals(VpnProfile.SelectedAppsHandling.SELECTED_APPS_EXCLUDE, profile.selectedAppsHandling)
        assertEquals(listOf("org.example.chat"), profile.selectedApps.toList())
        program.vpnNetworkUp(true)
        program.runStartedServices(CharonVpnService::class.java)
        program.waitUntil("connected") { program.node("id_home_connect_button")?.takeIf { "Disconnect" in program.textsOf(it) } }
    }
}
