package app.servers.ui

import collections.view.IndexedList

/**
 * Immutable snapshot of the servers screen UI state.
 */
data class ServersState(
    val query: String,
    val hasPremium: Boolean,
    val isLoggedIn: Boolean,
    val isLoading: Boolean,
    val uiServers: IndexedList<ServerItem>,
    val uiCategories: IndexedList<ServerItem>,
    val selectedServer: ServerItem?,
    val domain: DomainHolder,
    val premiumBenefitsSheetVisibility: Boolean,
    val showRecommended: Boolean,
)
