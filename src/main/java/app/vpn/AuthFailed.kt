package app.vpn

/**
 * name is passed as the Throwable message; equality compares only name.
 */
data class AuthFailed(val name: String = "Auth Failed") : Throwable(message = name) // todo fill data
