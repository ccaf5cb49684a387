package servers

/**
 * What a server is meant for; Unknown for servers without a special purpose.
 */
enum class ConnectionType {
    Streaming,
    Gaming,
    Torrenting,
    DoubleVpn,
    Unknown
}
