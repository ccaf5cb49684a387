/*
 * Serializable node record whose property names match the JSON keys directly.
 */
package app.network.entity

import kotlinx.serialization.Serializable

@Serializable
internal data class NodeResponse(
    val ip_address: String,
    val node_id: Int,
    val host: String,
    val key: String,
)
