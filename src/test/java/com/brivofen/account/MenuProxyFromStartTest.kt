package com.brivofen.account

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.brivofen.MainActivity
import com.brivofen.ProgramRun
import com.brivofen.VpnApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The proxy screens' tabs from the program's start: the proxy screens' bottom bar switches between
 * the home-proxy and menu-proxy tabs; the menu-proxy's rate item asks, "no" opens the feedback form
 * with the questions hidden (its thank-you sheet follows), "yes" votes and opens the store page;
 * its about item opens About.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MenuProxyFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    /** The intent of a navigation deep link to [route] (nothing in the app navigates to the proxy tabs). */
    private fun routeLink(route: String) = Intent(program.context, MainActivity::class.java)
        .putExtra("android-support-nav:controller:deepLinkIds", intArrayOf(0, "android-app://androidx.navigation/$route".hashCode()))

    /** Clicks the bar item whose label is tagged [tag] (the item's column takes the click). */
    private fun clickBarItem(tag: String) {
        var n: SemanticsNode? = program.waitFor(tag)
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        program.idle()
    }

    /** Presses the system back key in the topmost window (a bottom sheet), as the user does. */
    private fun backInTopWindow() {
        val top = program.windows().last()
        for (action in listOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP)) {
            top.dispatchKeyEvent(android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK))
        }
        program.idle()
    }

    private fun votes() = program.backend.votes.map { it.body.toString() }

    @Test
    fun barSwitchesTabsAndTheMenuProxyItemsRateAndOpenAbout() {
        program.start().toHome()
        program.activity.pause().stop().destroy()
        program.start(routeLink("/home_proxy_screen_route"))
        program.waitFor("id_home_proxy_empty_state_add_config_button")

        // The bar's menu tab opens the menu-proxy; the bar stays.
        clickBarItem("id_bottom_bar_menu")
        program.waitFor("id_drawer_menu_item_about")
        program.waitFor("id_bottom_bar_home")

        // Rate, "no": a negative vote, and the feedback form without its questions.
        program.click("id_drawer_menu_item_rate")
        program.click("id_rate_asking_button_no")
        program.waitFor("id_rate_comment_button_send")
        assertNull(program.node("id_rate_question_component_title"))
        program.waitUntil("the negative vote") { votes().takeIf { it == listOf("""{"type":0}""") } }
        program.type(program.fields().single(), "Fast enough")
        program.click("id_rate_comment_button_send")
        program.waitFor("id_rate_feedback_button_got_it")
        assertEquals("\"Fast enough\"", program.backend.feedbacks.single().body!!.let { (it as kotlinx.serialization.json.JsonObject)["detail"].toString() })

        // Leaving the sent sheet goes back to the menu-proxy, which thanks.
        backInTopWindow()
        program.click("id_thanx_for_feedback_ok_sheet_button")
        program.waitUntil("the thank-you sheet closed") { program.node("id_thanx_for_feedback_ok_sheet_button")?.let { null } ?: true }

        // Rate, "yes": a positive vote, then the app's store page.
        program.click("id_drawer_menu_item_rate")
        program.click("id_rate_asking_button_yes")
        val application = shadowOf(program.context as android.app.Application)
        val store = program.waitUntil("the store page") {
            generateSequence { application.nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
        }
        assertEquals("""{"type":1}""", votes().last())
        // The build is the Play store flavor: its store app page.
        assertEquals("market://details?id=${program.context.packageName}", store.dataString)

        // About, and back to the menu-proxy.
        program.click("id_drawer_menu_item_about")
        program.waitFor("id_about_view_button_tv_version_name")
        program.back()
        program.waitFor("id_drawer_menu_item_rate")

        // The home tab returns to the home-proxy.
        clickBarItem("id_bottom_bar_home")
        program.waitFor("id_home_proxy_empty_state_add_config_button")
        assertNull(program.node("id_drawer_menu_item_rate"))
    }
}
