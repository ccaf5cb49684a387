package app.vpn

import app.http.HttpCall

internal class ServerCountries(
    val geoCountryCode: String,
    val primary: HttpCall<Protocol>?,
    val secondary: HttpCall<Protocol>?
)
