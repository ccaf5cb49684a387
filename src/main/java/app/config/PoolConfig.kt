package app.config

import kotlinx.serialization.Serializable

/**
 * The contents of configs.json (in app files or the bundled asset): the encrypted pool payload.
 */
@Serializable
data class PoolConfig(val payload: String)
