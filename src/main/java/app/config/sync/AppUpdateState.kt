/*
 * Holds an update URL and whether the update is forced.
 */
package app.config.sync

data class AppUpdateState(val url: String, val isForce: Boolean)
