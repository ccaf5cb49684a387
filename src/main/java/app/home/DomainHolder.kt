package app.home

import app.geo2.Geolocation

/**
 * The part of the home state that comes from outside the screen: the user's current geolocation
 * (null until it is known).
 */
data class DomainHolder(
    val geolocation: Geolocation?,
)
