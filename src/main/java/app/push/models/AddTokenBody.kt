/*
 * Request body for registering a device push token, serialized with snake_case JSON keys.
 */
package app.push.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddTokenBody(
    @SerialName("device_token") val deviceToken: String,
    @SerialName("locale") val locale: String,
    @SerialName("geo_tag") val geoTag: String
)
