package com.vpnlib.feature.vpn.mapper

import app.vpn.Server as ConnectionServer
import servers.Server

/**
 * Maps the app's server entry to the server the VPN library connects to (its id as a string and
 * its type as the API's key).
 */
object ServerMapper {

    internal fun toConnectionServer(server: Server): ConnectionServer =
        ConnectionServer(
            id = server.id.toString(),
            countryCode = server.countryCode,
            name = server.name,
            load = server.load,
            type = server.type.key,
            isIke2SwitchAvailable = server.isIke2SwitchAvailable,
            isNearest = server.isNearest,
            nodeId = server.nodeId,
        )
}
