/*
 * Renders a list of text segments as one clickable text, in which tagged segments become
 * underlined links. Each tagged segment is wrapped in a string annotation named by its tag. On a
 * tap, the annotations at the tapped character offset are read, and the first segment with that
 * tag has its onClick called with the tag.
 */
package app.ui.utils

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.uikit.loader.AppTypography
import kotlinx.collections.immutable.ImmutableList

@Composable
fun LinkText(
    linkTextData: ImmutableList<LinkTextData>,
    style: TextStyle,
    color: Color,
    modifier: Modifier
) {
    val annotatedString = buildAnnotatedString {
        // Inside the loop, color is the segment's own color and hides the function's color
        // parameter, which only sets the base style at ClickableText.
        linkTextData.forEach { (txt, color, tag, onClick, spanStyle) ->
            if (tag != null) {
                // The annotation value is empty because only the tag is used to find the segment.
                pushStringAnnotation(
                    tag = tag,
                    annotation = String()
                )
                // Uses the small headline style when the segment has no span style; the segment's
                // color and the underline are applied in both cases.
                withStyle(
                    style = (spanStyle ?: AppTypography.smallHeadlineRegularTextStyle.toSpanStyle()).copy(
                        color = color,
                        textDecoration = TextDecoration.Underline
                    )
                ) { append(txt) }
                pop()
            } else {
                append(txt)
            }
        }
    }

    // If several segments share a tag, only the first one's onClick runs for any of them.
    ClickableText(
        text = annotatedString,
        style = style.copy(color = color),
        onClick = remember(linkTextData, annotatedString) {
            { offset: Int ->
                annotatedString.getStringAnnotations(offset, offset).forEach { annotation ->
                    linkTextData.firstOrNull { it.tag == annotation.tag }?.onClick?.invoke(annotation.tag)
                }
            }
        },
        modifier = modifier
    )
}
