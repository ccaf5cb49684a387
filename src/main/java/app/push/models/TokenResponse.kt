package app.push.models

import kotlinx.serialization.Serializable

/**
 * Reply to a push token request. "status" is optional and stays null when absent.
 */
@Serializable(with = TokenResponseSerializer::class)
data class TokenResponse(val status: Boolean? = null) {
    /**
     * Deserialization constructor: bit 0 of [seen0] is set when "status" was read; otherwise the
     * default, null, is kept.
     */
    constructor(seen0: Int, status: Boolean?) : this(
        status = if (seen0 and 1 != 0) status else null,
    )
}
