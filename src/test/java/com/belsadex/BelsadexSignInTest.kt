/*
 * Drives sign-up, sign-in and password restore through the running app's screens. Each test starts
 * at Home and reaches AuthActivity by way of the premium action, the store and a one-year plan
 * chosen while anonymous. It then types into fields found by their hints and taps buttons found by
 * their texts. Results are checked in three places: the texts on screen, the token saved in the
 * preferences, and the backend's accounts, reset requests and active tokens.
 */
package com.belsadex

import android.app.Activity
import com.belsadex.presentation.auth.activity.view.AuthActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Sign up, sign in and restore password, from the older program's start (drawer, "go premium"). */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BelsadexSignInTest {
    private val run = BelsadexRun()
    private val context get() = run.context

    @After
    fun stop() = run.stop()

    /** Home's premium action, on to the store; a plan chosen while anonymous asks to sign in. */
    private fun openSignIn() {
        // Each call below waits for its text to appear, so this chain depends on the screens
        // opening in this order.
        run.clickAction(context.getString(R.string.home_button_get_premium))
        run.clickText(context.getString(R.string.premium_features_proceed))
        // Quantity 1 with the format argument 1 gives the one-year label exactly as the store
        // shows it.
        run.clickText(context.resources.getQuantityString(R.plurals.store_plan_years, 1, 1))
        // The calls that follow act on the AuthActivity that the store opens.
        run.follow(AuthActivity::class.java)
    }

    @Test
    fun aNewAddressGetsAnAccountAndIsSignedIn() {
        run.start().toHome()
        // With no token saved before sign-up, a token found later can only have come from this
        // sign-up.
        assertNull(run.preferences.getString(api.ApiManager.KEY_TOKEN, null))
        openSignIn()

        run.type(context.getString(R.string.auth_screen_view_e_mail_hint), "new.user@example.com")
        run.clickText(context.getString(R.string.auth_button_continue))

        run.waitForText(context.getString(R.string.auth_registered_title))
        run.waitForText("new.user@example.com")
        assertNotNull(run.backend.account("new.user@example.com"))
        assertNotNull(run.preferences.getString(api.ApiManager.KEY_TOKEN, null))
        run.clickText(context.getString(R.string.auth_understand_button))
        // RESULT_OK is what the auth screen reports to the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(run.top).resultCode)
        run.backToMain()
    }

    @Test
    fun aKnownAddressSignsInWithItsPasswordAfterRestoringIt() {
        val email = "known@example.com"
        // The address is registered directly on the backend, before the app starts, so that
        // Continue treats it as known.
        val register = URL("${run.backend.baseUrl}register?email=$email").openConnection() as HttpURLConnection
        register.requestMethod = "POST"
        assertEquals(200, register.responseCode)
        run.start().toHome()
        openSignIn()

        run.type(context.getString(R.string.auth_screen_view_e_mail_hint), email)
        run.clickText(context.getString(R.string.auth_button_continue))
        // The address is known: its password is asked for
        run.waitForText(context.getString(R.string.auth_button_sign_in))
        run.type(context.getString(R.string.auth_screen_view_et_password_hint), "not-the-password")
        run.clickText(context.getString(R.string.auth_button_sign_in))
        // The wrong password shows only as a toast, so the test polls for the latest toast until
        // its text matches.
        run.waitUntil("the wrong password's message") {
            ShadowToast.getTextOfLatestToast()?.takeIf { it == context.getString(R.string.auth_error_wrong_password) }
        }

        // Forgot it: the restore screen opens over the form with the address filled in
        run.clickText(context.getString(R.string.auth_restore_link))
        run.waitForText(email)
        run.clickText(context.getString(R.string.restore_button))
        run.waitForText(context.getString(R.string.restore_success_title))
        // Exactly one reset was requested, and it was for this address.
        assertEquals(listOf(email), run.backend.resetRequests.map { it.email })
        run.clickText(context.getString(android.R.string.ok))

        // The `!!` fails the test if the backend holds no password for the address.
        run.type(context.getString(R.string.auth_screen_view_et_password_hint), run.backend.passwordOf(email)!!)
        run.clickText(context.getString(R.string.auth_button_sign_in))
        // The auth activity finishing marks the end of sign-in.
        run.waitUntil("the signed-in session") { run.top.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(run.top).resultCode)
        assertNotNull(run.preferences.getString(api.ApiManager.KEY_TOKEN, null))
        assertTrue(run.backend.activeTokens() >= 1)
        run.backToMain()
    }
}
