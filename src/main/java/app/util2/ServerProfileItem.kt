package app.util2

import app.home.ServerSheetItem
import app.vpn.utils.AppHelpers
import servers.Server

fun Server.toProfileItem(): ServerSheetItem {
    val signalIcon = AppHelpers.signalIconRes(this.load)
    // countryCode is used as is: "de" gives "flag_de".
    val flagName = "flag_${this.countryCode}"

    return ServerSheetItem(
        id = this.id,
        name = this.name,
        signalIcon = signalIcon,
        countryFlagName = flagName,
        hasAds = this.hasAds,
        isIke2SwitchAvailable = this.isIke2SwitchAvailable
    )
}
