/*
 * Runtime exception carrying a message, an optional numeric code and a cause.
 */
package app.network2

data class NetworkException(override val message: String?, val code: Int?, override val cause: Throwable) :
    RuntimeException(message)
