package app.compose.util

import handlers.ErrorHandlerKey
import net.jalvovia.HandlerRegistry

fun registerDefaultHandler(registry: HandlerRegistry) {
    // The handler body is empty, so anything routed to ErrorHandlerKey is accepted and
    // dropped.
    registry.register(ErrorHandlerKey) { }
}
