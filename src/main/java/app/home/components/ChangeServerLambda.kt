package app.home.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.R
import app.ui.utils.CompactLayout
import app.ui.utils.WindowSizeInfo
import app.uikit.loader.Dimens
import ui.inputcontrols.ButtonSize
import ui.inputcontrols.CustomButton
import ui.inputcontrols.DangerButtonStyle

/**
 * Lambda-like container for the "Change server" button slot.
 *
 * Renders a [CustomButton] (danger style) followed by a horizontal divider.
 * The button adapts its size based on the provided [WindowSizeInfo] and triggers
 * [executeInvoke] when clicked.
 *
 * @constructor Creates a new ChangeServerLambda instance.
 * @param paddingValues Vertical padding applied to the button.
 * @param windowSizeInfo Provides responsive layout info (e.g., compact vs. large).
 * @param executeInvoke Callback invoked when the "Change server" button is clicked.
 */
internal class ChangeServerLambda(
    val paddingValues: Dp,
    val windowSizeInfo: WindowSizeInfo,
    val executeInvoke: () -> Unit
) : @Composable AnimatedVisibilityScope.() -> Unit {

    /**
     * Entry point that renders the button and a bottom divider.
     *
     * - Button style: [DangerButtonStyle]
     * - Size adapts to compact vs. large layout
     * - Provides text and click handler
     * - Applies basic padding/margins around content
     */
    @Composable
    override fun AnimatedVisibilityScope.invoke() {
        // Padding comes before fillMaxWidth, so the button fills the width left after paddingLarge
        // on both sides. paddingValues adds the same space above and below it.
        val modifier = Modifier
            .padding(horizontal = Dimens.paddingLarge, vertical = paddingValues)
            .fillMaxWidth()
        // This modifier is applied only to the button. The divider below has no padding, so it
        // spans the full width flush under the button's bottom padding.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The button size follows only the height class. A compact height gets SMALL and any
            // other height gets LARGE, whatever the width.
            CustomButton(
                modifier = modifier,
                colors = DangerButtonStyle,
                text = stringResource(R.string.title_change_vpn_server),
                tag = "id_button_change_server",
                size =  if (windowSizeInfo.heightInfo is CompactLayout){
                    ButtonSize.SMALL
                }else {
                    ButtonSize.LARGE
                }, onClick = executeInvoke,

            )
            // Divider
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.colorDarkGrey36)
            )
        }
    }
}
