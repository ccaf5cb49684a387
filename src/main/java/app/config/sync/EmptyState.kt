package app.config.sync

import app.executor.NavHostHelper

/**
 * The config is nullable, so an idle state may carry no config.
 */
data class EmptyState(
    private val config: ConnectionConfigComponent?
) : NavHostHelper(){
        override fun getConfig(): ConnectionConfigComponent? {
            return config
        }

        override fun toString(): String {
            return "Empty(config=$config)"
        }
}
