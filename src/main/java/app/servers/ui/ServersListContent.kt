/*
 * Works as a function object that appends entries to a LazyListScope in a fixed order. First come
 * a favorites header, added only when favorites is not empty, and a favorites body. Then come one
 * item per category pack, a FreeSectionItem header with the `categories` rows, and, only when
 * `recommended` is not empty, a PremiumSectionItem header, its rows and a closing spacer. Three
 * shared expansion states tie headers to rows: favoritesExpanded drives the favorites header and
 * body, recommendedExpanded drives FreeSectionItem and the categories rows, and categoriesExpanded
 * drives PremiumSectionItem and the recommended rows.
 */
package app.servers.ui

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListScope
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
    private val servers: ImmutableList<ServerCategoryPack>,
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
     * The order of these calls is the order of the items on screen.
     */
    override fun invoke(listScope: LazyListScope) {
        // With no favorites the keyed header is skipped, so nothing can toggle favoritesExpanded
        // from this list.
        if (!favorites.isEmpty()) {
            listScope.item("favorites") {
                FavoritesHeaderItem(
                    expanded = favoritesExpanded,
                    chevronRotation = favoritesRotation,
                ).Content()
            }
        }
        // This unkeyed body item is added even when favorites is empty. In that case
        // ServerListColumn renders nothing inside it.
        listScope.item {
            val column: ColumnScope = columnScope
            val expanded: MutableState<Boolean> = favoritesExpanded
            val list: ImmutableList<ServerItem> = favorites
            val premium: Boolean = isPremium
            val favHandler: (ServerItem) -> Unit = onServerFavouriteToggle
            val clickHandler: (ServerItem) -> Unit = onServerClick
            // ServerListVisibility reads favoritesExpanded as its visibility, so the header tap
            // above shows or hides this list. The favourite toggle is shown only for premium
            // users.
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
        // One section per category pack. Without premium a server click runs onCategoryClick
        // instead of selecting the server.
        listScope.items(
            count = servers.size,
            itemContent = ServerListItem(
                servers,
                isPremium,
                onCategoryClick,
                onServerFavouriteToggle,
                servers,
                onServerClick,
            ).itemContent,
        )
        // This header toggles recommendedExpanded, which the rows below read as their visibility,
        // and reports the new value.
        listScope.item {
            // The value FreeSectionItem passes is cast to Boolean before it is forwarded. A
            // non-Boolean value would throw ClassCastException.
            with(
                FreeSectionItem(
                    onClick = { expanded -> onRecommendedClick(expanded as Boolean) },
                    isExpanded = recommendedExpanded,
                    chevronRotation = recommendedRotation,
                )
            ) { invoke() }
        }
        // The rows are keyed by text, and Compose requires unique keys in a lazy list, so two
        // categories with the same text would fail at runtime.
        run {
            val list: List<ServerItem> = categories
            listScope.items(
                count = list.size,
                key = { index -> list[index].text },
                itemContent = AnimatedServerItem(
                    list,
                    columnScope,
                    recommendedExpanded,
                    list,
                    isPremium,
                    onServerClick,
                    onServerFavouriteToggle,
                ).itemContent,
            )
        }
        // An empty recommended list skips the header, the rows and the trailing spacer together.
        if (!recommended.isEmpty()) {
            listScope.item {
                PremiumSectionItem(
                    expandedState = categoriesExpanded,
                    isPremium = isPremium,
                    arrowRotation = categoriesRotation,
                )(this)
            }
            // These rows are also keyed by text, so recommended items need distinct text.
            listScope.items(
                count = recommended.size,
                key = { index -> recommended[index].text },
                itemContent = ServerListItem(
                    recommended,
                    categoriesExpanded,
                    recommended,
                    isPremium,
                    onServerFavouriteToggle,
                    onServerClick,
                ).itemContent,
            )
            // The spacer closes the list only when the recommended section is present.
            listScope.item { with(ServersSpacerItem) { Content() } }
        }
    }
}
