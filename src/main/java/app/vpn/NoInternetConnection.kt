/*
 * Throwable whose name is also its message. As a data class, two instances with equal names
 * compare equal.
 */
package app.vpn

internal data class NoInternetConnection(val name: String) :
    Throwable(name)
