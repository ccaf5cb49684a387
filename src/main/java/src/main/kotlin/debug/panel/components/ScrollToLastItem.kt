/*
 * Jumps without animation to the list's last item, skipping empty lists.
 */
package debug.panel.components

import androidx.compose.foundation.lazy.LazyListState

suspend fun ScrollToLastItem(items: List<*>, listState: LazyListState) {
    if (items.isNotEmpty()) {
        listState.scrollToItem(items.lastIndex)
    }
}
