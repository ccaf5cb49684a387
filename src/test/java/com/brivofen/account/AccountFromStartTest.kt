package com.brivofen.account

import app.auth.dao.TokenDao
import com.brivofen.ProgramRun
import com.brivofen.VpnApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/**
 * The account jobs from the program's start, through Home's menu, with
 * the backend stand-in: sign up, the token kept across a restart of the program, logout, sign in
 * with a wrong password, the password reset, sign in with the right one (after sign-up's known
 * e-mail) and with the password the credential manager saved then.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountFromStartTest {
    private val program = ProgramRun()
    private val email = "new.user@mail.example"

    @After
    fun stop() = program.stop()

    private fun storedToken(): String? = runBlocking { GlobalContext.get().get<TokenDao>().getToken(1)?.token }

    private fun text(tag: String): String =
        program.waitFor(tag).config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    /** From Home: the menu's sign-in button opens sign-up, which takes [address] and signs up. */
    private fun signUpFromMenu(address: String) {
        program.clickText(program.context.getString(com.brivofen.R.string.str_menu))
        program.click("id_drawer_header_signin")
        program.typeIntoTagged("id_authorization_view_et_email", address)
        program.click("id_authorization_view_understand_signup_button")
    }

    /**
     * The framework's credential service can't run here (its calls never answer), so the device is
     * one without it: the Credential Manager then uses its provider (the stand-in of Play services').
     */
    private fun withoutPlatformCredentialService() = listOf(program.context, program.activity.get()).forEach { context ->
        val base = generateSequence(context) { (it as? android.content.ContextWrapper)?.baseContext }.last()
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowContextImpl>(base)
            .removeSystemService(android.content.Context.CREDENTIAL_SERVICE)
    }

    private fun waitForToken(present: Boolean) = program.waitUntil("stored token present=$present") {
        (storedToken() != null).takeIf { it == present }
    }

    @Test
    fun signUpRestartLogoutWrongPasswordAndResetFromTheMenu() {
        program.start().toHome()

        // A new address creates the account on the stand-in, keeps its token and shows the sheet.
        signUpFromMenu(email)
        program.waitFor("id_authorization_view_understand_button")
        assertTrue(email in program.texts())
        assertNotNull(program.backend.account(email))
        waitForToken(true)
        program.click("id_authorization_view_understand_button")
        program.waitFor("id_home_view_label_status")

        // The token survives a restart of the program: Home opens signed in.
        val token = storedToken()
        program.restart()
        withoutPlatformCredentialService()
        program.waitFor("id_home_view_label_status")
        assertEquals(token, storedToken())

        // Logout from the menu: the token is dropped here and on the stand-in.
        program.clickText(program.context.getString(com.brivofen.R.string.str_menu))
        program.click("id_drawer_header_logout")
        program.click("id_logout_popup_primary_action")
        waitForToken(false)
        program.waitUntil("the stand-in's token ended") { (program.backend.activeTokens() == 0).takeIf { it } }
        program.click("id_drawer_header_back")

        // Signing up with the known address goes on to sign in with it, which says why.
        signUpFromMenu(email)
        program.waitFor("id_authorization_view_et_password")
        assertEquals(program.context.getString(com.brivofen.R.string.restore_signin_info), text("id_snack_error_message"))
        program.typeIntoTagged("id_authorization_view_et_password", "wrong-password")
        program.click("id_authorization_view_button_auth")
        assertEquals("Wrong e-mail or password", text("id_snack_error_message"))
        assertNull(storedToken())

        // Forgot password: the reset mail goes to the stand-in and the success sheet shows.
        program.clickText(program.context.getString(com.brivofen.R.string.new_authorization_lb_forgot_password))
        program.click("id_authorization_view_reset_password_button")
        program.click("id_authorization_view_reset_password_ok_button")
        assertEquals(listOf(email), program.backend.resetRequests.map { it.email })

        // Back on sign-in (the only screen left by sign-up), the right password goes on to Home.
        program.typeIntoTagged("id_authorization_view_et_password", program.backend.passwordOf(email)!!)
        program.click("id_authorization_view_button_auth")
        program.waitFor("id_home_view_label_status")
        waitForToken(true)

        // That sign-in saved the password with the credential manager: after logout, the sign-in
        // screen fills it in, and signing in needs no typing.
        program.clickText(program.context.getString(com.brivofen.R.string.str_menu))
        program.click("id_drawer_header_logout")
        program.click("id_logout_popup_primary_action")
        waitForToken(false)
        program.click("id_drawer_header_back")
        signUpFromMenu(email)
        program.waitFor("id_authorization_view_et_password")
        program.click("id_authorization_view_button_auth")
        program.waitFor("id_home_view_label_status")
        waitForToken(true)
    }
}
