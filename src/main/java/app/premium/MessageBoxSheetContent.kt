/*
 * Lays out the message box body as a padded column with the title, an optional description and up
 * to two action buttons. An optional close icon sits over the column at the top-end corner of the
 * surrounding Box. When buttonsInRow is true the buttons sit side by side with equal weight;
 * otherwise they stack full width with the secondary action on top. Each button click goes through
 * a remembered ToggleEffectAction. It is built from the action, the shared coroutine scope, the
 * sheet's close lambda and an integer that differs for each of the four button placements.
 */
package app.premium

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.R
import app.helpers.setSemanticsTag
import app.uikit.loader.AboutColors
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import kotlinx.coroutines.CoroutineScope
import ui.inputcontrols.ButtonStyle
import ui.inputcontrols.DefaultButtonColors

/**
 * The caller's modifier goes on the inner Column, not the outer Box. onClose is used only by the
 * close icon, while the action buttons receive closeLambda instead.
 */
@Composable
fun MessageBoxSheetContent(
    modifier: Modifier,
    showClose: Boolean,
    onClose: () -> Unit,
    title: String,
    description: String,
    buttonsInRow: Boolean,
    primaryAction: MessageBoxButton?,
    scope: CoroutineScope,
    secondaryAction: MessageBoxButton?,
    closeLambda: () -> Unit
) {
    val modifier1 = Modifier
    val contentAlignment = Alignment.TopStart
    // The Box uses a bare Modifier, so it wraps its content. The Column and the close icon share
    // this one area, with the icon aligned on its own.
    Box(modifier = modifier1, contentAlignment = contentAlignment) {
        // Sheet padding comes before the navigation bar insets. The content keeps its margin and
        // also clears the system navigation bar.
        val navigationBarsPadding = modifier
            .padding(Dimens.sheetPadding)
            .navigationBarsPadding()
        val horizontalAlignment = Alignment.Start
        val verticalArrangement = Arrangement.Top
        Column(
            modifier = navigationBarsPadding,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment
        ) {
            Spacer(Modifier.height(Dimens.titleTopSpacing))
            val modifier2 = Modifier
            val style = AppTypography.mediumDisplayBoldTextStyle
            Text(
                title,
                modifier2.setSemanticsTag("id_message_box_title"),
                colorResource(
                    R.color.message_box_title
                ),
                lineHeight = AboutColors.titleLineHeight,
                style = style
            )
            Spacer(Modifier.height(Dimens.titleBottomSpacing))
            // An empty description skips this Text entirely. The spacers above and below it still
            // apply, so the gap between title and buttons is titleBottomSpacing plus
            // buttonsTopSpacing.
            if (description.length > 0) {
                Text(
                    description,
                    Modifier
                        .setSemanticsTag("id_message_box_description"),
                    colorResource(
                        R.color.message_box_description
                    ),
                    lineHeight = AboutColors.descriptionLineHeight,
                    style = AppTypography.smallTitleRegularTextStyle
                )
            }
            Spacer(Modifier.height(Dimens.buttonsTopSpacing))
            // These are fallbacks used only when an action's buttonStyle is null. buttonColors
            // serves the secondary action and secondaryButtonColors serves the primary action, in
            // both layouts.
            val buttonColors = DefaultButtonColors
            val secondaryButtonColors = ButtonStyle
            // In the row, the primary button comes first on the start side. Both buttons use
            // weight 1f with fill, so two buttons each take half the width left after one
            // buttonSpacing gap, and a lone button takes the full width.
            if (buttonsInRow) {
                Row(
                    Modifier,
                    Arrangement.spacedBy(Dimens.buttonSpacing),
                    Alignment.Top
                ) {
                    if (primaryAction != null) {
                        // Only the primary button gets a border, drawn at borderWidth in the
                        // button border color with cornerRadius rounding. The secondary button has
                        // no border.
                        MessageBoxActionButton(
                            Modifier
                                .weight(1f, true)
                                .border(
                                    Dimens.borderWidth,
                                    colorResource(
                                        R.color.message_box_button_border
                                    ),
                                    RoundedCornerShape(Dimens.cornerRadius)
                                ),
                            primaryAction,
                            primaryAction.buttonStyle ?: secondaryButtonColors,
                            remember(
                                primaryAction,
                                scope,
                                closeLambda
                            ) {
                                // The enclosing remember is keyed on the action, the scope and
                                // closeLambda. The handler is rebuilt only when one of them
                                // changes, not on every recomposition.
                                ToggleEffectAction(
                                    primaryAction,
                                    scope,
                                    closeLambda,
                                    0
                                )
                            }
                        )
                    }
                    if (secondaryAction != null) {
                        MessageBoxActionButton(
                            Modifier
                                .weight(1f, true),
                            secondaryAction,
                            secondaryAction.buttonStyle ?: buttonColors,
                            remember(
                                secondaryAction,
                                scope,
                                closeLambda
                            ) {
                                ToggleEffectAction(
                                    secondaryAction,
                                    scope,
                                    closeLambda,
                                    1
                                )
                            }
                        )
                    }
                }
            } else {
                // The stacked layout reverses the row order and puts the secondary action above
                // the primary. The buttons are spaced by sheetPadding rather than buttonSpacing.
                Column(
                    Modifier,
                    Arrangement.spacedBy(Dimens.sheetPadding),
                    Alignment.Start
                ) {
                    if (secondaryAction != null) {
                        // Each stacked button fills the column width instead of sharing it through
                        // weights.
                        MessageBoxActionButton(
                            Modifier
                                .fillMaxWidth(),
                            secondaryAction,
                            secondaryAction.buttonStyle ?: buttonColors,
                            remember(
                                secondaryAction,
                                scope,
                                closeLambda
                            ) {
                                ToggleEffectAction(
                                    secondaryAction,
                                    scope,
                                    closeLambda,
                                    2
                                )
                            }
                        )
                    }
                    // The primary button goes last in the stack with the same border as in the row
                    // layout. Its handler is remembered separately from the row version and gets
                    // its own integer.
                    if (primaryAction != null) {
                        MessageBoxActionButton(
                            Modifier
                                .fillMaxWidth()
                                .border(
                                    Dimens.borderWidth,
                                    colorResource(
                                        R.color.message_box_button_border
                                    ),
                                    RoundedCornerShape(Dimens.cornerRadius)
                                ),
                            primaryAction,
                            primaryAction.buttonStyle ?: secondaryButtonColors,
                            remember(
                                primaryAction,
                                scope,
                                closeLambda
                            ) {
                                ToggleEffectAction(
                                    primaryAction,
                                    scope,
                                    closeLambda,
                                    3
                                )
                            }
                        )
                    }
                }
            }
        }
        // The icon is declared after the Column, so it is drawn on top of it. Align pins it to the
        // Box's top-end corner, and it is inset by closeIconEndPadding. Clicking it calls onClose
        // directly, not the sheet's closeLambda that the buttons use.
        if (showClose) {
            Icon(
                painterResource(
                    R.drawable.ic_close_x
                ),
                contentDescription = null,
                Modifier
                    .padding(end = Dimens.closeIconEndPadding)
                    .size(Dimens.closeIconSize)
                    .clickable(onClick = onClose)
                    .align(Alignment.TopEnd),
                colorResource(
                    R.color.message_box_close_icon
                )
            )
        }
    }
}
