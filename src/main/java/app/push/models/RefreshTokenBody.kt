/*
 * Request body that swaps an old push token for a new one, serialized with snake_case JSON keys.
 */
package app.push.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenBody(
    @SerialName("new_token") val newToken: String,
    @SerialName("old_token") val oldToken: String,
    @SerialName("locale") val locale: String,
    @SerialName("geo_tag") val geoTag: String
)
