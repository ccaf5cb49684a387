/*
 * Holds one popup entry decoded from JSON by kotlinx.serialization. SerialName maps the snake_case
 * JSON keys to the camelCase properties.
 */
package app.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the JSON decodes to null instead of
 * throwing a missing-field error.
 */
@Serializable
data class PopupResponse(
    val country: String? = null,
    @SerialName("display_type")
    val displayType: Int? = null,
    @SerialName("expired_at")
    val expiredAt: Int? = null,
    val id: String? = null,
    val lifetime: Int? = null,
    @SerialName("popup_id")
    val popupId: Int? = null,
    @SerialName("popup_type")
    val popupType: Int? = null,
    @SerialName("publish_at")
    val publishAt: Int? = null,
    val translate: Translate? = null,
    val type: Int? = null,
)
