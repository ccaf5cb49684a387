/*
 * Holds a looked-up IP address with its country, city and protection flag.
 */
package app.geo2

data class Geolocation(val ip: String, val isoCode: String,  val country: String, val isProtected: Boolean, val city: String)
