/*
 * Carries the new name text as a login event.
 */
package app.configs.rename

data class OnNameChange(val value: String) : LoginEvent()
