/*
 * A connection request with no action in progress, holding an optional config; toString prints it
 * as Empty(config=...).
 */
package app.config.sync

data class EmptyState(
    private val config: ConnectionConfigComponent?
) : ConnectionRequest(){
        override fun getConfig(): ConnectionConfigComponent? {
            return config
        }

        override fun toString(): String {
            return "Empty(config=$config)"
        }
}
