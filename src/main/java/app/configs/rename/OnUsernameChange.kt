/*
 * Carries the new username text as a login event.
 */
package app.configs.rename

data class OnUsernameChange(val value: String) : LoginEvent()
