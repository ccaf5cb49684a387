/*
 * Holds one content node's tag and child nodes; either defaults to null when absent in input.
 */
package app.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TelegraphResultContentResponse(
    @SerialName("tag") var tag: String? = null,
    @SerialName("children") var children: MutableList<TelegraphResultContentChildrenResponse>? = null
)
