package app.config.sync

/**
 * The connection request the home-proxy screen is working on (start, stop or cancel, or none),
 * with the config it is for.
 */
sealed class ConnectionRequest {

    /** The config the request is for; null when an idle request carries none. */
    abstract fun getConfig(): ConnectionConfigComponent?
}
