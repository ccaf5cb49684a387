package app.vpn

/**
 * A request made to the VPN engine (connect, disconnect, cancel, change IP, change server).
 * [label] names it in the engine's log.
 */
abstract class VpnAction {
    abstract val label: String
}
