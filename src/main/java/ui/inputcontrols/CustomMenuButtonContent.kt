package ui.inputcontrols

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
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

/**
 * The menu button of [CustomMenuButtonBasic] with a content slot in place of its icons: the caller's
 * modifier gives the shape and colours, the text (skipped when empty) sits above the content, both
 * inset by the given paddings.
 */
@Composable
fun CustomMenuButtonBasic(
    modifier: Modifier = Modifier,
    text: String,
    isClickable: Boolean = true,
    content: @Composable BoxScope.() -> Unit,
    horizontalPadding: Dp,
    verticalPadding: Dp
) {
    // When isClickable is false, no click modifier is added, so the caller's own touch handling
    // gets the events; when it is true the box reacts to taps and does nothing, as menuButton does
    // without an onClick.
    Box(
        modifier = modifier.then(if (isClickable) Modifier.clickable { } else Modifier),
        contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier.padding(horizontal = horizontalPadding, vertical = verticalPadding)) {
            if (text.isNotEmpty()) {
                Text(
                    text = text,
                    color = colorResource(R.color.conveyor2),
                    style = AppTypography.smallHeadlineMediumTextStyle,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Box(contentAlignment = Alignment.TopStart, content = content)
        }
    }
}
