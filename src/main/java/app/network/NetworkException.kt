/*
 * RuntimeException whose message must be passed (it may be null), with an optional code and any
 * Throwable as its cause.
 */
package app.network

data class NetworkException(override val message: String?, val code: Int? = null, override val cause: Throwable) : RuntimeException(message)
