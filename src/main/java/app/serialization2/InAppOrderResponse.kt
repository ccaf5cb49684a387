/*
 * A serializable model that carries the single token string of an in-app order response.
 */
package app.serialization2

import kotlinx.serialization.Serializable

@Serializable
data class InAppOrderResponse(
    val token: String
)
