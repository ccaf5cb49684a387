// Stand-in for the dev7 V2ray SDK's V2rayConfigs: the shared config and mode of the V2ray services.
package tunnel

object V2RayHolder {
    @Volatile
    var currentConfig: V2rayConfig = V2rayConfig()

    @Volatile
    var serviceMode: ServiceMode = ServiceMode.VPN_MODE
}
