/*
 * Sign-in event that carries the new email string as its only value.
 */
package app.signin

data class OnEmailTextChanged(val email: String) : SigninEvent()
