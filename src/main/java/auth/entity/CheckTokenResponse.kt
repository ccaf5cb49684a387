package auth.entity

import kotlinx.serialization.Serializable

/**
 * The "data" of the token check reply. None of its fields are read: a token the backend rejects
 * fails the request with a client error status instead, so a decoded reply means the token holds.
 */
@Serializable
class CheckTokenResponse
