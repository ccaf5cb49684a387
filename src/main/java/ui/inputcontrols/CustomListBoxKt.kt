/*
 * Provides two Compose input controls: a single-line, centred, tappable text box painted on a
 * brand background, and a bottom sheet listing selectable items. The sheet composes nothing while
 * disabled and otherwise hands its list content to CommonUtils.CustomBottomSheet.
 */
package ui.inputcontrols

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.R
import app.helpers.CommonUtils
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import kotlinx.collections.immutable.ImmutableList

@Composable
fun CustomListBox(
    modifier: Modifier = Modifier,
    text: String,
    color: Color? = null,
    style: ItemStyle = ItemStyle.LARGE,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The on-secondary-container colour is used only when the caller passes no colour.
    val contentColor = color ?: colorResource(R.color.brand_on_secondary_container)
    val textStyle = AppTypography.mediumTitleMediumTextStyle
    // Background and clickable come before padding, so the padded margin is both painted and
    // tappable. Putting padding first would leave an unpainted, untappable margin around the text.
    val contentModifier = modifier.background(
        color = colorResource(R.color.brand_on_secondary)
    ).clickable(enabled = enabled, onClick = onClick).padding(
        horizontal = Dimens.paddingHorizontal,
        vertical = Dimens.paddingVertical
    )
    // One line with ellipsis truncates a long label with "…" instead of making the box taller.
    Text(
        text = text,
        modifier = contentModifier,
        color = contentColor,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = textStyle
    )
}

@Composable
fun ListBoxSheet(
    enabled: Boolean,
    items: ImmutableList<ListBoxSheetItem>,
    onClose: () -> Unit,
    onSelect: (ListBoxSheetItem) -> Unit,
) {
    // While disabled the sheet is not composed at all, so enabling it again composes a fresh
    // sheet.
    if (!enabled) return

    // The sheet passes onDismiss into the content lambda. ListBoxSheetContent(items, onSelect)
    // returns a function, which is then called with the Column scope and that onDismiss.
    CommonUtils.CustomBottomSheet(
        onClose,
        2131100648
    ) { onDismiss -> Column { ListBoxSheetContent(items, onSelect)(this, onDismiss) } }
}
