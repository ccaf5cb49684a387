package app.update.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonIgnoreUnknownKeys

/**
 * One available app version and the link to get it. Extra keys the server sends beside them
 * (such as a force flag) are ignored.
 */
@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
@Serializable
@JsonIgnoreUnknownKeys
data class UpdateInfo(
    val version: String? = null,
    val url: String? = null,
)
