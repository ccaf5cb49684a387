package state

/**
 * The IKEv2 service's connection states, as the raw values it keeps and broadcasts: 1 disconnected,
 * 2 connecting, 4 connected, 12 disconnecting (paused); any other value (33 before the first
 * change) is not a known state.
 */
object VpnStates {
    const val DISCONNECTED = 1
    const val CONNECTING = 2
    const val CONNECTED = 4
    const val DISCONNECTING = 12

    private val known = setOf(DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTING)

    /** The known state the value stands for, or 0 when it is none of them. */
    @JvmStatic
    fun ordinalOf(state: Int): Int = if (state in known) state else 0

    @JvmStatic
    fun matches(state: Int, expected: Int): Boolean = ordinalOf(state) == expected
}
