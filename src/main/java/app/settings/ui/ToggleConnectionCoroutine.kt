package app.settings.ui

import app.settings.Settings

internal suspend fun ConnectionRepository.toggleConnection(
    settings: Settings, newState: Boolean
) {
    // shouldAutoconnect is stored as the inverse of newState.
    this@toggleConnection.flowFactory.source.emit(settings.copy(shouldAutoconnect = !newState))
}
