/*
 * Draws a trailing icon slot of fixed width and full height that forwards taps to the item's
 * onClick. The box is laid out even for a null item, so the slot keeps its space, while the icon
 * is drawn only when an item is present, tinted from its color resource.
 */
package ui.inputcontrols

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.uikit.loader.Dimens

@Composable
internal fun ClickableServerIcon(item: ServerEndIconState?) {
    // Tapping is turned off when either the item or its handler is null, so an icon with no action
    // gets no click handling.
    val clickable = item?.onClick != null
    Box(
        modifier =
            Modifier
                .clickable(enabled = clickable, onClick = { item?.onClick?.invoke() })
                .padding(end = Dimens.defaultEndPadding)
                .width(Dimens.iconWidth)
                .fillMaxHeight()
                .padding(start = Dimens.iconStartPadding),
        contentAlignment = Alignment.Center,
    ) {
        // With a null item the box stays empty but still takes its padded width.
        item?.let {
            val resource = remember(it.resource) { it.resource }
            val colorRes = remember(it.colorRes) { it.colorRes }
            Icon(
                painter = painterResource(id = resource),
                contentDescription = null,
                tint = colorResource(colorRes),
            )
        }
    }
}
