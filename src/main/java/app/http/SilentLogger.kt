package app.http

/**
 * Implements j with an empty body, so every message is dropped.
 */
object SilentLogger : mc.g {
    override fun j(message: String) {
        // Discards every message.
    }
}
