package app.vpn

/**
 * The app variant a global config belongs to. It is stored by name (see
 * VpnGlobalConfigDaoImpl.parseProtocol) and decides, e.g., how protocols are offered.
 */
enum class AppPreset {
    Vpnly,
    Mars,
    Astro,
    Planet,
    Lite,
    NetProxy
}
