package app.servers.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Shows one server row whose appearance animates with visibleState. The lazy index picks the row
 * from servers, and the whole serverItems list is passed to the row content.
 */
internal class AnimatedServerItem(
    private val servers: List<*>,
    private val columnScope: ColumnScope,
    private val visibleState: MutableState<Boolean>,
    private val serverItems: List<*>,
    private val selectable: Boolean,
    private val onServerSelect: (ServerItem) -> Unit,
    private val onFavouriteClick: (ServerItem) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    /**
     * This item as a lazy list's item content. The Compose compiler gives a class of a composable
     * function type no erased invoke bridge, so the list calls the class's own invoke through this.
     */
    val itemContent: @Composable LazyItemScope.(Int) -> Unit
        get() = { index -> this@AnimatedServerItem.invoke(this, index) }

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside servers throws. The cast expects ServerItem elements.
        val item = servers[index] as ServerItem
        val visible = visibleState.value
        // The ColumnScope overload of AnimatedVisibility is an extension, so it is called inside with(columnScope).
        with(columnScope) {
            AnimatedVisibility(
                visible = visible,
            ) {
                // The row content is an AnimatedVisibilityScope extension, run with this scope.
                @Suppress("UNCHECKED_CAST")
                with(
                    ServerRowContent(
                        index,
                        serverItems as List<ServerItem>,
                        item,
                        selectable,
                        // The row content takes the favourite action before the row's own click.
                        onFavouriteClick,
                        onServerSelect,
                    )
                ) { invoke() }
            }
        }
    }
}
