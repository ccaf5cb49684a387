/*
 * Describes one text segment; a non-null tag makes LinkText show it as an underlined, clickable
 * link.
 */
package app.ui.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle

data class LinkTextData(
    val text: String,
    val color: Color,
    val tag: String? = null,
    val onClick: ((String) -> Unit)? = null,
    val spanStyle: SpanStyle? = null,
)
