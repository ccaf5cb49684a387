package app.config.sync

import app.executor.NavHostHelper

/**
 * Holds a non-null config, so getConfig never returns null here.
 */
data class StartDisconnection(
    private val config: ConnectionConfigComponent
) : NavHostHelper() {
    override fun getConfig(): ConnectionConfigComponent? {
        return config
    }
}
