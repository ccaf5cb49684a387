package app.servers.ui

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Content of the servers list body.
 *
 * Renders the favorites section, all-servers list, categories
 * section, and the recommended section (when it has items) inside a [LazyListScope].
 */
class ServersListContent(
    private val favorites: ImmutableList<ServerItem>,
    private val servers: ImmutableList<ServerItem>,
    private val categories: List<ServerItem>,
    private val recommended: List<ServerItem>,
    private val favoritesExpanded: MutableState<Boolean>,
    private val favoritesRotation: State<Float>,
    private val columnScope: ColumnScope,
    private val isPremium: Boolean,
    private val onServerFavouriteToggle: (ServerItem) -> Unit,
    private val onServerClick: (ServerItem) -> Unit,
    private val onCategoryClick: () -> Unit,
    private val onRecommendedClick: (Boolean) -> Unit,
    private val recommendedExpanded: MutableState<Boolean>,
    private val recommendedRotation: State<Float>,
    private val categoriesExpanded: MutableState<Boolean>,
    private val categoriesRotation: State<Float>,
) : (LazyListScope) -> Unit {

    /**
     * Sections are emitted in a fixed order: favorites, all servers, categories, then recommended
     * with the footer. All keyed items share one key space, so a server text must not repeat
     * within or across sections or equal "favorites". Compose rejects duplicate keys.
     */
    override fun invoke(listScope: LazyListScope) {
        // With no favorites the header is skipped, but the list item below is still added. An
        // empty list draws no rows.
        if (!favorites.isEmpty()) {
            listScope.item("favorites") {
                FavoritesHeaderItem(
                    expanded = favoritesExpanded,
                    chevronRotation = favoritesRotation,
                ).Content()
            }
        }
        // Expands and collapses with favoritesExpanded, the same state the favorites header
        // toggles.
        listScope.item {
            val column: ColumnScope = columnScope
            val expanded: MutableState<Boolean> = favoritesExpanded
            val list: ImmutableList<ServerItem> = favorites
            val premium: Boolean = isPremium
            val favHandler: (ServerItem) -> Unit = onServerFavouriteToggle
            val clickHandler: (ServerItem) -> Unit = onServerClick
            with(
                ServerListVisibility(
                    columnScope = column,
                    visible = expanded,
                    servers = list,
                    showFavouriteToggle = premium,
                    onFavouriteClick = favHandler,
                    onServerClick = clickHandler
                )
            ) { Content() }
        }
        run {
            val list: ImmutableList<ServerItem> = servers
            // Keyed by text so rows keep their state when the list is reordered or filtered.
            listScope.items(list, key = { it.text }) { server ->
                ServerRowItem(
                    server = server,
                    servers = list,
                    isPremium = isPremium,
                    onCategoryClick = onCategoryClick,
                    onFavouriteClick = onServerFavouriteToggle,
                    onServerClick = onServerClick,
                ).Content()
            }
        }
        // This header toggles recommendedExpanded, which the category rows below read as their
        // expanded flag.
        listScope.item {
            CategoriesHeaderItem(
                onClick = onRecommendedClick,
                expanded = recommendedExpanded,
                chevronRotation = recommendedRotation,
            ).Content()
        }
        run {
            val list: List<ServerItem> = categories
            listScope.items(list, key = { it.text }) { category ->
                CategoryItem(
                    category = category,
                    categories = list,
                    columnScope = columnScope,
                    expanded = recommendedExpanded,
                    isPremium = isPremium,
                    onFavouriteClick = onServerFavouriteToggle,
                    onServerClick = onServerClick,
                ).Content()
            }
        }
        // The recommended header, its rows and the footer appear only together. An empty
        // recommended list also drops the footer.
        if (!recommended.isEmpty()) {
            listScope.item {
                RecommendedHeaderItem(
                    expanded = categoriesExpanded,
                    isPremium = isPremium,
                    chevronRotation = categoriesRotation,
                ).Content()
            }
            // Rows share categoriesExpanded with the header above, so one toggle opens or closes
            // all of them.
            run {
                listScope.items(recommended, key = { it.text }) { server ->
                    RecommendedServerItem(
                        server = server,
                        expanded = categoriesExpanded,
                        servers = recommended,
                        isPremium = isPremium,
                        onFavouriteClick = onServerFavouriteToggle,
                        onServerClick = onServerClick,
                    ).Content()
                }
            }
            listScope.item { ServersListFooter() }
        }
    }
}
