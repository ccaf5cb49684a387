package com.brivofen

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The VPN permission from the program's start: a refused VPN consent opens the permission
 * explainer; its terms and policy open in the web view; its OK returns Home, which asks for the
 * consent anew.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConnectPermissionFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    @Test
    fun refusedConsentOpensTheExplainerWhoseOkReturnsHomeToAskAgain() {
        // Home asks for the VPN consent; the user reads it and refuses.
        program.start().toHome()
        program.pause(1000)
        program.answerVpnConsent(granted = false)
        program.waitFor("id_connect_permission_title")

        for ((button, page) in listOf("id_button_terms" to "/terms/", "id_button_policy" to "/policy/")) {
            program.click(button)
            val url = program.waitUntil("the $page page") { program.webViewUrl()?.takeIf { it.endsWith(page) } }
            assertTrue(url, url.endsWith(page))
            program.back()
            program.waitFor("id_connect_permission_title")
        }

        program.clickText(program.context.getString(R.string.permission_alert_ok_button))
        program.waitFor("id_home_view_label_status")
        // Home asks for the consent anew by itself (the explainer's result), and a refusal explains again.
        program.pause(1000)
        program.answerVpnConsent(granted = false)
        program.waitFor("id_connect_permission_title")
    }
}
