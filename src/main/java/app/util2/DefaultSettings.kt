/*
 * Registers ErrorHandler(12) in the given registry as the handler for ResetAction.DEFAULT.
 */
package app.util2

import handlers.ErrorHandler
import net.jalvovia.HandlerRegistry
import network.request.ResetAction

fun applyDefaultSettings(registry: HandlerRegistry) {
    with(registry) {
        register(ResetAction.DEFAULT, ErrorHandler(12))
    }
}
