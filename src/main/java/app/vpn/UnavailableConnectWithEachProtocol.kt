/*
 * Throwable whose name doubles as its message and defaults to "No available protocols".
 */
package app.vpn

internal data class UnavailableConnectWithEachProtocol(val name: String = "No available protocols") : Throwable(name)
