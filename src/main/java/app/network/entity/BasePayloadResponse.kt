/*
 * Wraps a single nullable payload string, serialized through BasePayloadResponseSerializer.
 */
package app.network.entity

import kotlinx.serialization.Serializable

@Serializable(with = BasePayloadResponseSerializer::class)
data class BasePayloadResponse(val payload: String?)
