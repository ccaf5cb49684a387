/*
 * Turns a Server into a ServerSheetItem, copying its id, name, ads flag and IKEv2 switch flag, and
 * deriving the load icon and flag name.
 */
package app.util2

import app.home.ServerSheetItem
import app.vpn.utils.AppHelpers
import servers.Server

fun Server.toProfileItem(): ServerSheetItem {
    // AppHelpers maps the server load to a signal icon resource.
    val signalIcon = AppHelpers.signalIconRes(this.load)
    // countryCode is used as is: "de" gives "flag_de".
    val flagName = "flag_${this.countryCode}"

    return ServerSheetItem(
        id = this.id,
        text = this.name,
        loadRes = signalIcon,
        flagResName = flagName,
        hasAds = this.hasAds,
        ipChangeAvailable = this.isIke2SwitchAvailable
    )
}
