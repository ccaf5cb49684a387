package models

import kotlinx.serialization.Serializable

/** The decrypted pool file: `{"servers": [...]}`; a missing list reads as null. */
@Serializable
data class PoolResponse(
    val servers: List<ServerEntry>? = null,
)
