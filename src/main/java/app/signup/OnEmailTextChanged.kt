/*
 * Carries the raw email text typed into the sign-in field as an event.
 */
package app.signup

data class OnEmailTextChanged(val email: String) : SignInEvent()
