package vpn

/**
 * How a framed block in the VPN log is marked: logSection puts the level's sign around the title.
 */
enum class LogLevel {
    INFO,
    SUCCESS,
    ERROR,
    IMPORTANT
}
