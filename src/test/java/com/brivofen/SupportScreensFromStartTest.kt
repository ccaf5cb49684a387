package com.brivofen

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The support screens from the program's start, reached from Home's menu as a user reaches them.
 * One test a class: each runs the whole program.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SupportScreensFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    /**
     * About and the policy's web view: About shows the version; its privacy link opens the policy
     * in the web view, where a mailto: link opens an e-mail app; back returns.
     */
    @Test
    fun aboutShowsTheVersionAndItsPrivacyLinkOpensTheWebView() {
        program.installAppFor(Intent.ACTION_SENDTO, "mailto")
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
        // A mailto: link tapped in the page, as the web view hands it to the page's client: an e-mail app opens.
        val webView = program.webView()!!
        val mailto = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("mailto:privacy@mail.example")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, mailto))
        assertEquals("mailto:privacy@mail.example", program.startedActivity(Intent.ACTION_SENDTO).dataString)
        program.activity.get().onBackPressedDispatcher.onBackPressed()
        program.waitFor("id_about_view_button_privacy")
    }
}
