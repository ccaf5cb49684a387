package app.vpn

/** The kind of a proxy share link, by the scheme in front of "://" ([key]). */
internal enum class ConfigType(val key: String) {
    ShadowSocks("ss"),
    Trojan("trojan"),
    Vless("vless"),
    Vmess("vmess"),
    Unknown(""),
}
