/*
 * Wraps one token string in an immutable value with data-class equality.
 */
package app.auth

data class AuthToken(val token: String)
