/*
 * Holds an iv and value string pair, serialized through BaseConfigResponseSerializer.
 */
package app.network.entity

import kotlinx.serialization.Serializable

@Serializable(with = BaseConfigResponseSerializer::class)
data class BaseConfigResponse(val iv: String?, val value: String?)
