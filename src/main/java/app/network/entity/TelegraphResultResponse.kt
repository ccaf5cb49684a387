/*
 * Holds a result's path, title, description, content nodes and view count; only content lacks a
 * default, so input must include it.
 */
package app.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TelegraphResultResponse (
    @SerialName("path") var path: String? = null,
    @SerialName("title") var title: String? = null,
    @SerialName("description") var description: String? = null,
    @SerialName("content") var content: MutableList<TelegraphResultContentResponse>,
    @SerialName("views") var views: Int? = null
)
