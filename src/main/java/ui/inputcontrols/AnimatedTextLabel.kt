/*
 * Draws an error label inside an animated visibility block: when the field state is an ErrorState,
 * its value is taken as a string resource id, resolved, and shown in the given color with
 * supporting-text padding and style.
 */
package ui.inputcontrols

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import state.FieldState
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

public class AnimatedTextLabel(public val state: FieldState,
    public val color: Color) {
    @Composable
    public operator fun AnimatedVisibilityScope.invoke() {
        val i0 = state
        if (i0 is ErrorState) {
            // A value of 0 means no message, so nothing is drawn.
            if (i0.value != 0) {
                Text(
                    text = stringResource(i0.value),
                    modifier = Modifier.padding(start = Dimens.supportingTextStartPadding, top = Dimens.supportingTextTopPadding),
                    color = color,
                    style = AppTypography.smallHeadlineRegularTextStyle
                )
            }
        }
    }
}
