package app.vpn

/**
 * The VPN protocols a connection can run over. Each one is served by its own tunnel service:
 * IKEv2 by strongSwan, the OpenVPN and PlanetX (XOR) variants by OpenVPN, X_RAY by V2Ray.
 */
enum class Protocol {
    IKEV2,
    OPEN_VPN_TCP,
    OPEN_VPN_UDP,
    PLANET_X_TCP,
    PLANET_X_UDP,
    X_RAY;

    companion object {
        /**
         * Maps a protocol's display name to the protocol, by the same rules as ProtocolParser.
         */
        fun parse(value: String): Protocol = ProtocolParser.parse(value)
    }
}
