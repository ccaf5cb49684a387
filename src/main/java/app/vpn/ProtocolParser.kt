/*
 * Maps a protocol display name to a Protocol value by exact, case-sensitive string match.
 */
package app.vpn

object ProtocolParser {

    fun parse(value: String): Protocol {
        // Any unmatched string, including an empty one or other casing such as "ikev2", falls
        // through to X_RAY, so parse never fails.
        return when (value) {
            "IKEv2" -> Protocol.IKEV2
            "PlanetX TCP" -> Protocol.PLANET_X_TCP // todo официальные нейминги
            "PlanetX UDP" -> Protocol.PLANET_X_UDP
            "OpenVPN TCP" -> Protocol.OPEN_VPN_TCP
            "OpenVPN UDP" -> Protocol.OPEN_VPN_UDP
            else -> Protocol.X_RAY
        }
    }
}
