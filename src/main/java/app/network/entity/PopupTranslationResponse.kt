/*
 * Holds a popup's text, action and HTML content decoded from JSON, with the action keys mapped
 * from snake_case.
 */
package app.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so absent keys decode to null.
 */
@Serializable
data class PopupTranslationResponse(
    val title: String? = null,
    val description: String? = null,
    @SerialName("action_name")
    val actionName: String? = null,
    @SerialName("action_link")
    val actionLink: String? = null,
    val html: String? = null
)
