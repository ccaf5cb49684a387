/*
 * Request body carrying selected groups and reasons, optional detail text and locale context,
 * serialized by FeedbackReasonRequestSerializer.
 */
package app.network.entity

import kotlinx.serialization.Serializable

@Serializable(with = FeedbackReasonRequestSerializer::class)
data class FeedbackReasonRequest (
    val groups: List<String>,
    val reasons: List<String>,
    val detail: String?,
    val country: String,
    val platform: String,
    val type: Int,
    val source: String,
    val domain: String,
    val locale: String
) {
    /**
     * Takes six values and fixes platform to "android", type to 2 and source to "feedback".
     */
    constructor(groups: List<String>, reasons: ArrayList<String>, detail: String?, country: String, domain: String, locale: String): this(
        groups,
        reasons,
        detail,
        country,
        "android",
        2,
        "feedback",
        domain,
        locale
    )
}
