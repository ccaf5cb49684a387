package app.splash

import app.geo2.Geolocation

/** The same geolocation in the VPN library's form, for its global config. */
internal fun Geolocation.toVpnGeolocation(): app.vpn.Geolocation =
    app.vpn.Geolocation(ip = ip, isoCode = isoCode, country = country, isProtected = isProtected, city = city)
