package app.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of the geolocation API's "ip" request. Every field may be missing; GeolocationRepositoryImpl
 * stores the answer only when all five are present.
 */
@Serializable
data class GeolocationResponse(
    val ip: String? = null,
    @SerialName("country_code")
    val isoCode: String? = null,
    val country: String? = null,
    val city: String? = null,
    @SerialName("is_proxy")
    val isProtected: Boolean? = null,
)
