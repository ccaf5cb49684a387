/*
 * A PasswordResetEvent carrying the new email string; data class equality compares by that string.
 */
package app.passwordreset

data class OnEmailTextChanged(val email: String) : PasswordResetEvent()
