package app.servers.ui

import app.geo2.ContentMode

/**
 * Shows the recommended section of the servers list only outside the pool time zones, and only
 * without premium. A null mode counts as outside the pool time zones.
 */
internal class RecommendedVisibilityUpdater(
    private val contentMode: ContentMode?,
    private val isPremium: Boolean,
) : (ServersState) -> ServersState {

    override fun invoke(state: ServersState): ServersState {
        val isGreyEnabled = contentMode == null || !contentMode.isPoolTimeZone
        return state.copy(showRecommended = isGreyEnabled && !isPremium)
    }
}
