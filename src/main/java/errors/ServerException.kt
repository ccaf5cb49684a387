package errors

/**
 * The server answered a request with an error, as opposed to the request not getting through.
 */
class ServerException(message: String? = null) : Exception(message)
