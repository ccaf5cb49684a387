package com.brivofen

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The feedback form from the program's start, the form with its reasons: a subscription link whose
 * download fails shows the home-proxy tab's error sheet; its support button opens the feedback
 * form, where the picked reasons and a comment go to the backend stand-in, and the thanks sheet
 * shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RateReasonsFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    private fun strings(array: Any?) = (array as JsonArray).map { it.jsonPrimitive.content }

    @Test
    fun supportOfAFailedDownloadSendsPickedReasonsAndAComment() {
        program.start().toHome()
        program.activity.pause().stop().destroy()
        program.start(program.routeIntent("/home_proxy_screen_route"))

        // The subscription is fetched from a port where nothing listens, so its download fails at
        // once (a plain-HTTP host keeps a TLS handshake waiting until it drops idle connections).
        val host = java.net.ServerSocket(0, 0, java.net.InetAddress.getLoopbackAddress()).use { "${it.inetAddress.hostAddress}:${it.localPort}" }
        program.click("id_home_proxy_nav_bar_add_config")
        program.typeIntoTagged("id_add_config_sheet_text_input", "ssconf://$host/subscription/office")
        program.click("id_add_config_sheet_continue_button")
        program.click("id_home_proxy_sheet_error_support")

        assertEquals(listOf("The connection drops", "Too many ads"), listOf("0_1", "2_0").flatMap { program.textsOf(program.waitFor("id_rate_question_checkbox_text_$it")) })
        program.click("id_rate_question_checkbox_0_1")
        program.click("id_rate_question_checkbox_2_0")
        program.typeIntoTagged("id_rate_comment_component_item", "Evenings are slow")
        program.click("id_rate_comment_button_send")
        program.waitFor("id_rate_feedback_button_got_it")
        val feedback = program.backend.feedbacks.single().body!!.jsonObject
        assertEquals(listOf("1", "3", "4"), strings(feedback["groups"]).sorted())
        assertEquals(listOf("10", "2", "7"), strings(feedback["reasons"]).sorted())
        assertEquals("Evenings are slow", feedback.getValue("detail").jsonPrimitive.content)
    }
}
