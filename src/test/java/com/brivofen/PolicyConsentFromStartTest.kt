package com.brivofen

import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The policy consent from the program's start: the policy consent's link opens the policy of the
 * user's country and back returns; agreeing opens Home and is kept across a restart. (Its close
 * button ends the process, exitProcess, which a test in this JVM cannot follow.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PolicyConsentFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    private fun accepted() = program.context.getSharedPreferences("APP_SCOPE", Context.MODE_PRIVATE)
        .getBoolean("PolicyFeatureApi.ACCEPT_POLICY_KEY", false)

    @Test
    fun policyLinkOpensThePolicyAndAgreementIsKept() {
        program.start()
        program.tapText("id_consent_part_4", program.context.getString(R.string.consent_policy))
        val url = program.waitUntil("the policy page") { program.webViewUrl() }
        assertTrue(url, url.endsWith("/policy/"))
        program.back()
        program.waitFor("id_consent_agree_button")
        assertEquals(false, accepted())

        program.toHome()
        assertTrue(accepted())
        program.restart()
        program.waitFor("id_home_view_label_status")
        assertNull(program.node("id_consent_agree_button"))
    }
}
