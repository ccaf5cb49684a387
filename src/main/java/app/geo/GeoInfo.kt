/*
 * Plain holder for one geolocation lookup: address, country, city, proxy flag and id.
 */
package app.geo

class GeoInfo(
    val ip: String,
    val isoCode: String,
    val country: String,
    val city: String,
    val isProxy: Boolean,
    val id: Int,
)
