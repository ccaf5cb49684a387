package app.network.entity

import kotlinx.serialization.Serializable

/**
 * A group of feedback reasons with its title; a group without id or title is skipped.
 */
@Serializable
data class ReasonGroupDto(
    val id: Int?,
    val reasons: List<ReasonDto?>?,
    val title: String?
)
