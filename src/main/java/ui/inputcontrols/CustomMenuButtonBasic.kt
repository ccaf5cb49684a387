/*
 * Draws a full-width menu row: a box with a fixed background color holds a padded row with an
 * optional leading icon, optional text and an optional trailing icon, with items spaced by
 * Dimens.itemSpacing and centered vertically. The clickable flag decides whether taps reach
 * onClick. Each padding side that is not given falls back to the default padding on its own.
 */
package ui.inputcontrols

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import app.R
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

object CustomMenuButtonBasic {
    @Composable
    fun menuButton(
        modifier: Modifier = Modifier,
        text: String,
        clickable: Boolean = true,
        leadingIcon: (@Composable BoxScope.() -> Unit)? = null,
        trailingIcon: (@Composable BoxScope.() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        paddingStart: Dp? = null,
        paddingEnd: Dp? = null,
        paddingTop: Dp? = null,
        paddingBottom: Dp? = null
    ) {
        val bgColor = colorResource(R.color.gray60)
        val fgColor = colorResource(R.color.conveyor2)
        val style = AppTypography.smallHeadlineMediumTextStyle

        // When clickable is false no click modifier is added, so onClick is never called. When
        // clickable is true but onClick is null, the box still takes taps and does nothing.
        Box(
            modifier = modifier
                .background(bgColor)
                .then(
                    if (clickable) Modifier.clickable { onClick?.invoke() }
                    else Modifier
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Each side is resolved on its own: passing only paddingStart = 0.dp keeps
            // Dimens.defaultPadding on the end, top and bottom.
            Row(
                modifier = Modifier
                    .padding(
                        start = paddingStart ?: Dimens.defaultPadding,
                        end = paddingEnd ?: Dimens.defaultPadding,
                        top = paddingTop ?: Dimens.defaultPadding,
                        bottom = paddingBottom ?: Dimens.defaultPadding
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Wrapping the slot in a Box gives the lambda its BoxScope receiver and centers
                // the icon inside it.
                if (leadingIcon != null) {
                    Box(contentAlignment = Alignment.Center) { leadingIcon() }
                }

                // With empty text no weighted child exists, so both icons sit next to each other
                // at the start of the row instead of at opposite ends.
                if (text.isNotEmpty()) {
                    // weight(1f) gives the text all width left after the icons, which pushes the
                    // trailing icon to the row's end.
                    Text(
                        text = text,
                        color = fgColor,
                        style = style,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f)
                    )
                }

                if (trailingIcon != null) {
                    Box(contentAlignment = Alignment.Center) { trailingIcon() }
                }
            }
        }
    }
}
