package servers

/**
 * Whether a server is for premium users only or open to everyone; [key] is the type string the
 * API and the server table use.
 */
enum class ServerLocation(val key: String) {
    PREMIUM("premium"),
    PUBLIC("public")
}
