package com.brivofen

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Issue 10's screens from the program's start, reached from Home's menu as a user reaches them.
 * One test a class: each runs the whole program.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SupportScreensFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    /** R23 and R27: About shows the version; its privacy link opens the policy in the web view; back returns. */
    @Test
    fun aboutShowsTheVersionAndItsPrivacyLinkOpensTheWebView() {
        program.start().toHome()
        program.clickText(program.context.getString(R.string.str_menu))
        program.click("id_drawer_menu_item_about")
        val version = program.waitFor("id_about_view_button_tv_version_name")
        val versionText = program.nodes().filter { n -> generateSequence(n) { it.parent }.any { it.id == version.id } }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.joinToString { it.text }
        assertTrue(versionText, versionText.contains(BuildConfig.VERSION_NAME))

        program.click("id_about_view_button_privacy")
        program.waitFor("id_vpn_web_view_web_view")
        val url = program.waitUntil("a loaded page") { program.webViewUrl() }
        assertTrue(url, url.endsWith("/policy/"))
        program.activity.get().onBackPressedDispatcher.onBackPressed()
        program.waitFor("id_about_view_button_privacy")
    }
}
