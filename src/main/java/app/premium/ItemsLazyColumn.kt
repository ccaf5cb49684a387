/*
 * Fills a LazyListScope with one row per item, giving each row its content from ItemContent and
 * its content type from ItemKeyLookup. Mode 0 passes kind 0 to both, and any other mode passes
 * kind 1, which adds the id tag and title colour to rows.
 */
package app.premium

import androidx.compose.foundation.lazy.LazyListScope
import kotlinx.collections.immutable.ImmutableList
import ui.inputcontrols.ListBoxSheetItem

internal class ItemsLazyColumn(
    private val items: ImmutableList<ListBoxSheetItem>,
    private val itemContent: (ListBoxSheetItem) -> Unit,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val LazyColumn = p1 as LazyListScope
        when (mode) {
            0 -> {
                // With no key, rows are identified by position, so reordering items reuses row
                // state by index.
                LazyColumn.items(
                    count = items.size,
                    key = null,
                    contentType = ItemKeyLookup(items, 0),
                    itemContent = { index -> ItemContent(items, 0, itemContent)(this, index) },
                )
            }
            else -> {
                LazyColumn.items(
                    count = items.size,
                    key = null,
                    contentType = ItemKeyLookup(items, 1),
                    itemContent = { index -> ItemContent(items, 1, itemContent)(this, index) },
                )
            }
        }
        return Unit
    }
}
