/*
 * Turns one HTTP response's status code into an exception, and returns normally when the code
 * falls in none of the checked ranges. A caller wraps a single response and calls check.
 * Redirection, server-error and 600-and-above codes become NetworkException. Client errors are
 * split by request path: auth-related endpoints get typed exceptions, and every other path gets
 * Ktor's ClientRequestException.
 */
package app.http

import app.network.EmailExistException
import app.network.HttpStatusRanges
import app.network.InvalidDataException
import app.network.NetworkException
import app.network.TooManyTriesException
import app.network.UserNotFoundException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import java.net.URI

internal class ResponseStatusChecker(private val response: HttpResponse) {
    /**
     * Validates the HTTP response status and throws exceptions for error statuses.
     */
    fun check() {
        val statusCode = response.status.value
        println("HTTP status: $statusCode")

        // There is no else branch, so a code outside every listed range passes without throwing.
        when (statusCode) {
            in HttpStatusRanges.redirection -> throw NetworkException(
                message = "RedirectResponseException",
                code = statusCode,
                cause = RuntimeException("RedirectResponseException")
            )

            in HttpStatusRanges.serverError -> throw NetworkException(
                message = "ServerResponseException",
                code = statusCode,
                cause = RuntimeException("ServerResponseException")
            )

            in HttpStatusRanges.clientError -> {
                // Matching is by suffix, so any path ending in one of these strings counts, for
                // example a path ending in /login.
                val authEndpoints = listOf("forgot", "login", "register", "v2/user/support/ticket")
                // Only the URI path is compared, so a query string does not change the match.
                val requestPath = URI(response.request.url.toString()).path
                if (authEndpoints.any { requestPath.endsWith(it) }) {
                    when (statusCode) {
                        // A 400 from a path ending in forgot stays a ClientRequestException, while
                        // the other auth paths map 400 to InvalidDataException.
                        400 -> if (requestPath.endsWith("forgot")) {
                            throw ClientRequestException(response, "ClientRequestException")
                        } else {
                            throw InvalidDataException(
                                code = statusCode,
                                cause = RuntimeException("ClientRequestException")
                            )
                        }
                        
                        401 -> throw UserNotFoundException(
                            code = statusCode,
                            cause = RuntimeException("ClientRequestException")
                        )
                        
                        409 -> throw EmailExistException(
                            code = statusCode,
                            cause = RuntimeException("ClientRequestException")
                        )
                        
                        429 -> throw TooManyTriesException(
                            code = statusCode,
                            cause = RuntimeException("ClientRequestException")
                        )
                        
                        else -> throw ClientRequestException(response, "ClientRequestException")
                    }
                } else {
                    // Non-auth paths never get the typed exceptions, whatever the 4xx code.
                    throw ClientRequestException(response, "ClientRequestException")
                }
            }

            in 600..Int.MAX_VALUE -> throw NetworkException(
                message = "ResponseException",
                code = statusCode,
                cause = RuntimeException("ResponseException")
            )
        }
    }
}
