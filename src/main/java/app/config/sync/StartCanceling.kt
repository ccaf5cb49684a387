/*
 * A connection request to cancel, always holding a non-null config.
 */
package app.config.sync

data class StartCanceling(
    private val config: ConnectionConfigComponent
) : ConnectionRequest() {
    override fun getConfig(): ConnectionConfigComponent? {
        return config
    }
}
