package ui.inputcontrols

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.premium.ItemsLazyColumn
import kotlinx.collections.immutable.ImmutableList

/**
 * Returns the sheet body as a ColumnScope lambda; navigationBarsPadding keeps the last rows above
 * the navigation bar.
 */
fun ListBoxSheetContent(
    items: ImmutableList<ListBoxSheetItem>,
    onSelect: (ListBoxSheetItem) -> Unit,
): @Composable ColumnScope.(() -> Unit) -> Unit = {

    val content = remember(items, onSelect) {
        // Keyed on items and onSelect, so the row builder is made again only when either changes.
        // Mode 1 also applies each item's semantics tag and title color.
        ItemsLazyColumn(items, onSelect, 1)
    }

    LazyColumn(
        modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
        content = content
    )
}
