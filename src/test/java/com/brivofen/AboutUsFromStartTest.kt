package com.brivofen

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * About from the program's start, its second layout: the About item of the proxy screens' menu tab
 * opens "About us" (Home's menu opens "About"), with the version; its terms open in the web view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AboutUsFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    @Test
    fun menuTabOpensAboutUsWithTheVersionAndItsTerms() {
        program.start().toHome()
        program.activity.pause().stop().destroy()
        program.start(program.routeIntent("/home_proxy_screen_route"))
        program.clickText(program.context.getString(R.string.str_menu))
        program.click("id_drawer_menu_item_about")

        program.waitForText(program.context.getString(R.string.about_us_page_title))
        program.pause(1000)
        assertTrue(program.texts().toString(), program.context.getString(R.string.about_us_page_title) in program.texts())
        assertTrue(program.texts().toString(), program.texts().any { it.contains(BuildConfig.VERSION_NAME) })
        program.click("id_about_view_button_terms")
        val url = program.waitUntil("the terms page") { program.webViewUrl() }
        assertTrue(url, url.endsWith("/terms/"))
    }
}
