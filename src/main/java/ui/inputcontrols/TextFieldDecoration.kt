/*
 * Builds a text field's decoration: a full-width row with a weighted box holding the placeholder
 * and inner field, then any trailing content. The inner field is drawn after the placeholder in
 * the same box, so it sits on top of it.
 */
package ui.inputcontrols

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import com.brivofen.uikit.R

public class TextFieldDecoration(public val trailingContent: (@Composable () -> Unit)?,
    public val centerAligned: Boolean,
    public val text: String,
    public val textStyle: TextStyle,
    public val placeholder: String,
    public val maxLines: Int) {
    @Composable
    public operator fun invoke(innerTextField: @Composable () -> Unit) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // End padding becomes a gap before trailing content when there is some, else the plain
            // end padding; centerAligned centres content vertically, otherwise it starts at the
            // top.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = if (trailingContent != null) Dimens.textFieldTrailingGap else Dimens.textFieldEndPadding),
                contentAlignment = if (centerAligned) Alignment.CenterStart else Alignment.TopStart,
                propagateMinConstraints = false
            ) {
                // Placeholder is shown only while the field is empty.
                if (text.isEmpty()) {
                    // The placeholder keeps the field's text style but swaps in the secondary text
                    // color and app font, and is ellipsized beyond maxLines.
                    BasicText(
                        text = placeholder,
                        modifier = Modifier.height(Dimens.placeholderHeight),
                        style = textStyle.copy(
                            color = colorResource(R.color.text_secondary),
                            fontFamily = AppTypography.appFontFamily
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = maxLines
                    )
                }
                innerTextField()
            }
            // Trailing content lies outside the weighted box, which takes the remaining width.
            trailingContent?.invoke()
        }
    }
}
