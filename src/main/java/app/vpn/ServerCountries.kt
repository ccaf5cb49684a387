/*
 * Pairs a geo country code with optional primary and secondary protocol choices.
 */
package app.vpn

import app.http.ProtocolChoice

internal class ServerCountries(
    val geoCountryCode: String,
    val primary: ProtocolChoice<Protocol>?,
    val secondary: ProtocolChoice<Protocol>?
)
