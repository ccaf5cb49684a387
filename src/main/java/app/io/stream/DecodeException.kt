package app.io.stream

import io.ktor.serialization.ContentConvertException

/**
 * Decoding-specific ContentConvertException. The cause may be null.
 */
class DecodeException(message: String, cause: Throwable?) : ContentConvertException(message, cause)
