package auth.entity

import kotlinx.serialization.Serializable

/**
 * The "data" of a successful login or register reply: the account's access token, sent as the
 * bearer token of later requests.
 */
@Serializable
data class AuthResponse(
    val token: String,
)
