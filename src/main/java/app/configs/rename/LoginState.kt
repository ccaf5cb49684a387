/*
 * Holds the login form's values, optional warning codes and an optional connection config as one
 * immutable snapshot.
 */
package app.configs.rename

import app.connection.ConnectionConfig

data class LoginState(
    val name: String,
    val nameWarning: Int?,
    val hasUserPassword: Boolean,
    val username: String,
    val password: String,
    val usernameWarning: Int?,
    val passwordWarning: Int?,
    val config: ConnectionConfig?,
)
