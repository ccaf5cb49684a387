package app.signin

import android.content.Context

/**
 * Events the sign-in screen content sends to SignInViewModel.
 */
sealed class SignInEvent : SigninEvent() {

    /** The link the screen was opened with; sent again whenever it changes. */
    data class ProcessLink(val link: String) : SignInEvent()

    /** The sign-in button was pressed. */
    data object SignInClicked : SignInEvent()

    /** The email field now holds [email]. */
    data class EmailChanged(val email: String) : SignInEvent()

    /** The password field now holds [password]. */
    data class PasswordChanged(val password: String) : SignInEvent()

    /** Sign-in with Google was chosen; [context] starts the credential request. */
    data class SignInWithGoogle(val context: Context) : SignInEvent()

    /** "Forgot password" was pressed. */
    data object ForgotPasswordClicked : SignInEvent()
}
