/*
 * Draws one full-width list row for the item at index, with a click handler built from onSelect,
 * the item and kind. Kind 0 shows only the title; any other kind also tags the row with the item's
 * id for semantics and colours the title.
 */
package app.premium

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ui.inputcontrols.CustomListBox
import ui.inputcontrols.ListBoxSheetItem
import app.helpers.setSemanticsTag

internal class ItemContent(
    private val items: List<*>,
    private val kind: Int,
    private val onSelect: (ListBoxSheetItem) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                val item = items[index] as ListBoxSheetItem
                // The click handler is remembered under onSelect and item, so it is rebuilt only
                // when either changes, not on every recomposition.
                CustomListBox(
                    modifier = Modifier.fillMaxWidth(),
                    text = item.title,
                    onClick = remember(onSelect, item) { Http2ReaderTask(onSelect, item, 0) as () -> Unit },
                )
            }
            else -> {
                val item = items[index] as ListBoxSheetItem
                CustomListBox(
                    modifier = Modifier
                        .fillMaxWidth()
                        .setSemanticsTag(item.id),
                    text = item.title,
                    color = item.titleColor,
                    onClick = remember(onSelect, item) { Http2ReaderTask(onSelect, item, 1) as () -> Unit },
                )
            }
        }
    }
}
