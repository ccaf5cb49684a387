package app.servers.ui

import kotlinx.collections.immutable.ImmutableList

/**
 * Immutable snapshot of the servers screen UI state.
 */
data class ServersState(
    val query: String,
    val hasPremium: Boolean,
    val isLoggedIn: Boolean,
    val isLoading: Boolean,
    val uiServers: ImmutableList<ServerItem>,
    val uiCategories: ImmutableList<ServerCategoryPack>,
    val selectedServer: ServerItem?,
    val domain: DomainHolder,
    val premiumBenefitsSheetVisibility: Boolean,
    val showRecommended: Boolean,
)
