/*
 * Immutable snapshot of the import form: the entered name and credentials, optional per-field
 * warning values, and the parsed config, if any.
 */
package app.configs.importer

import app.connection.ConnectionConfig

internal data class ImportState(
    val name: String,
    val username: String,
    val password: String,
    val nameWarning: Int?,
    val hasUserPassword: Boolean,
    val usernameWarning: Int?,
    val passwordWarning: Int?,
    val config: ConnectionConfig?,
)
