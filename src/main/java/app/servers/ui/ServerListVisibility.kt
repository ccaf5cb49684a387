package app.servers.ui

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable

/**
 * Animated visibility wrapper for a server list column.
 *
 * @param columnScope [ColumnScope] the animated content is placed in
 * @param visible mutable state controlling visibility
 * @param servers list of server items to display
 * @param showFavouriteToggle whether favourite toggles are shown
 * @param onFavouriteClick invoked when the favourite toggle is tapped
 * @param onServerClick invoked when a server row is tapped
 */
class ServerListVisibility(
    private val columnScope: ColumnScope,
    private val visible: MutableState<Boolean>,
    private val servers: ImmutableList<ServerItem>,
    private val showFavouriteToggle: Boolean,
    private val onFavouriteClick: (ServerItem) -> Unit,
    private val onServerClick: (ServerItem) -> Unit,
) {
    /**
     * Shows or hides the whole column as visible.value changes. Reading it here recomposes on
     * every toggle.
     */
    @Composable
    fun LazyItemScope.Content() {
        // Called on columnScope so the ColumnScope overload applies. Its default transitions
        // expand and shrink vertically with a fade.
        columnScope.AnimatedVisibility(
            visible = visible.value,
        ) {
            // Runs the column's content with this AnimatedVisibilityScope as its receiver.
            with(
                ServerListColumn(
                    servers = servers,
                    showFavouriteToggle = showFavouriteToggle,
                    onFavouriteClick = onFavouriteClick,
                    onServerClick = onServerClick,
                )
            ) { this@AnimatedVisibility.Content() }
        }
    }
}
