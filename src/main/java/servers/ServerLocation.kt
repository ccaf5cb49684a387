package servers

/**
 * Server access type; key is the stored form in the type column of the server tables
 * ("premium" as written by ServersRepositoryImpl).
 */
enum class ServerLocation(val key: String) {
    PREMIUM("premium"),
    PUBLIC("public"),
}
