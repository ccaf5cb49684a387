/*
 * Request body with contact details, message text, subject and platform, serialized by
 * FaqRequestSerializer.
 */
package app.network.entity

import kotlinx.serialization.Serializable

@Serializable(with = FaqRequestSerializer::class)
data class FaqRequest (
    val name: String,
    val email: String,
    val description: String,
    val subject: String,
    val platform: String
) {
    /**
     * Secondary constructor that fills subject with a fixed label.
     */
    constructor(name: String, email: String, description: String, platform: String): this(
        name,
        email,
        description,
        "Ticket: Android",
        platform
    )
}
