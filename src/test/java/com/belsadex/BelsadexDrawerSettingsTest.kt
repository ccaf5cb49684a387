package com.belsadex

import android.content.Intent
import androidx.appcompat.widget.SwitchCompat
import com.belsadex.presentation.auth.activity.view.AuthActivity
import com.belsadex.presentation.home.home.view.HomeFragment
import com.belsadex.presentation.settings.view.SettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The drawer and settings from the older program's start: Home's menu button opens the
 * drawer, its Settings item opens settings, where the kill switch is turned on (kept in the
 * program's settings) and the back arrow returns to Home. For an anonymous user its sign-in item
 * opens sign-in (a new address gets an account); its logout item then ends the session on the
 * server, then on the device. Its help item writes a mail to support.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BelsadexDrawerSettingsTest {
    private val program = BelsadexRun()

    @After
    fun stop() = program.stop()

    @Test
    fun drawerOpensSettingsWhereTheKillSwitchIsKept() {
        program.start().toHome()

        program.clickDrawerItem("Menu item settings")
        program.waitForScreen(SettingsFragment::class.java)
        program.waitForText("Killswitch")

        program.clickText("Killswitch")
        assertTrue(program.preferences.getBoolean("KEY_KILL_SWITCH", false))
        assertTrue(program.shownViews().filterIsInstance<SwitchCompat>().any { it.isChecked })

        program.clickToolbarNavigation()
        program.waitForScreen(HomeFragment::class.java)
        assertEquals(0, program.main.get().supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun drawersSignInItemSignsUpAndItsLogoutEndsTheSessionOnTheServer() {
        program.start().toHome()
        program.clickDrawerItem("Menu item auth")
        program.follow(AuthActivity::class.java)
        program.type(program.context.getString(R.string.auth_screen_view_e_mail_hint), "drawer@example.com")
        program.clickText(program.context.getString(R.string.auth_button_continue))
        program.clickText(program.context.getString(R.string.auth_understand_button))
        program.backToMain()
        assertEquals(1, program.backend.activeTokens())

        program.clickDrawerItem("Menu item logout")
        program.waitUntil("the session ended on the server") { (program.backend.activeTokens() == 0).takeIf { it } }
        program.waitUntil("the token dropped") { program.preferences.getString("KEY_TOKEN", null)?.let { null } ?: true }
    }

    @Test
    fun drawersHelpItemWritesToSupport() {
        program.start().toHome()
        program.clickDrawerItem("Menu item help")
        val mail = program.waitUntil("the mail app started") { shadowOf(program.main.get()).nextStartedActivity }
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@mail.example", mail.dataString)
    }
}
