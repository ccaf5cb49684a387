package app.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One child node of a Telegraph content block: its tag and the text pieces it holds. Both fields
 * default to null, so either key may be absent.
 */
@Serializable
data class TelegraphResultContentChildrenResponse(
    @SerialName("tag") var tag: String? = null,
    @SerialName("children") var children: MutableList<String>? = null
)
