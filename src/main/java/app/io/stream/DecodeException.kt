package app.io.stream

import app.convert.ConvertException

/**
 * Decoding-specific ConvertException. The cause may be null.
 */
class DecodeException(message: String, cause: Throwable?) : ConvertException(message, cause)
