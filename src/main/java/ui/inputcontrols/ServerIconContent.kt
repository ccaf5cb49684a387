/*
 * Draws a fixed-size, non-clickable image slot whose end padding depends on whether a server end
 * icon follows it. The image comes only from iconRes, and item affects only the spacing.
 */
package ui.inputcontrols

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.uikit.loader.Dimens

@Composable
internal fun ServerIconContent(item: ServerEndIconState?, iconRes: Int?) {
    // A present item takes the smaller icon end padding instead of the default end padding.
    Box(
        modifier = Modifier
            .padding(end = if (item != null) Dimens.iconEndPadding else Dimens.defaultEndPadding)
            .width(Dimens.iconWidth)
            .height(Dimens.iconHeight)
            .padding(start = Dimens.iconStartPadding),
        contentAlignment = Alignment.Center,
    ) {
        // A null iconRes leaves an empty box that still takes its size.
        iconRes?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier,
            )
        }
    }
}
