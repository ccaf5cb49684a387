/*
 * Holds an IP address with its country, city, ISO code and protection flag.
 */
package app.vpn

data class Geolocation(
    val ip: String,
    val isoCode: String,
    val country: String,
    val isProtected: Boolean,
    val city: String
)
