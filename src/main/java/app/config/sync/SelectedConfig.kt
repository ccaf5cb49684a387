/*
 * Carries a config's id, name and login credentials.
 */
package app.config.sync

data class SelectedConfig(val id: Long, val name: String, val password: String, val username: String)
