// Stand-in for the dev7 V2ray SDK's service mode: a VPN tunnel or a local proxy.
package tunnel

enum class ServiceMode {
    VPN_MODE,
    PROXY_MODE,
}
