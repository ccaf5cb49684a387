/*
 * Sign-in event that carries the new password string as its only value.
 */
package app.signin

data class OnPasswordTextChanged(val password: String) : SigninEvent()
