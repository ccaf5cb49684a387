/*
 * Holds one sheet row: an id, a display title and an optional title color.
 */
package ui.inputcontrols

import androidx.compose.ui.graphics.Color

data class ListBoxSheetItem(
    val id: String,
    val title: String,
    val titleColor: Color?
)
