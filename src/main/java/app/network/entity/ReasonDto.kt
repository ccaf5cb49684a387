package app.network.entity

import kotlinx.serialization.Serializable

/**
 * One feedback reason as the backend describes it; a reason without id or title is skipped.
 */
@Serializable
data class ReasonDto(
    val id: Int?,
    val title: String?
)
