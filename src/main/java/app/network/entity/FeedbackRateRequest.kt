package app.network.entity

import kotlinx.serialization.Serializable

/**
 * Body of the feedback rate request: the rating type chosen by the user. "type" is required.
 */
@Serializable(with = FeedbackRateRequestSerializer::class)
data class FeedbackRateRequest(val type: Int)
