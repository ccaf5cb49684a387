/*
 * Carries the new password text as a login event.
 */
package app.configs.rename

data class OnPasswordChange(val value: String) : LoginEvent()
