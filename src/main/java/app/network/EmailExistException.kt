/*
 * RuntimeException with an optional code and a required cause; the message defaults to
 * "ClientRequestException".
 */
package app.network

data class EmailExistException(
    override val message: String? = "ClientRequestException", val code: Int? = null, override val cause: RuntimeException,
) : RuntimeException(message)
