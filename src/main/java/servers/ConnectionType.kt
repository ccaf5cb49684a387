package servers

/**
 * Purpose category of a server; Unknown when the server has none (only torrent servers are
 * categorised from the stored data).
 */
enum class ConnectionType {
    Streaming,
    Gaming,
    Torrenting,
    DoubleVpn,
    Unknown,
}
