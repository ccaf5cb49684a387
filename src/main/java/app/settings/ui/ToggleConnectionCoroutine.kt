/*
 * Emits settings with shouldAutoconnect inverted from newState; for example, newState true stores
 * false.
 */
package app.settings.ui

import app.settings.Settings2

internal suspend fun ConnectionRepository.toggleConnection(
    settings: Settings2, newState: Boolean
) {
    this@toggleConnection.flowFactory.source.emitState(settings.copy(shouldAutoconnect = !newState))
}
